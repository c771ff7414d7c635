/*
 * Queues download tasks through preparing, waiting, running, completed and failed lists, and
 * starts a waiting task only while fewer than maxRunning are running. submitTask checks for
 * duplicates, free space and network, then addTask puts the task in the preparing list and a
 * PrepareThread moves it to the waiting list once onPrepareAsync returns true. Every state change
 * calls scheduleDispatch, which posts a delayed message; ScheduleHandler then runs dispatch on a
 * new thread to promote the highest-priority waiting task. Provider callbacks return through
 * ManagerDownloadListener and ManagerErrorListener, which find the task by matching its source URL
 * against runningTasks.
 */
package cn.zenrevik.framework.download;

import android.os.Handler;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.App;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {
	/**
	 * Limit checked by dispatch; by default two downloads run side by side.
	 */
	private int maxRunning = 2;
	/**
	 * Optional; every call site checks it for null first.
	 */
	OnManagerListener managerListener = null;
	OnDownloadListener downloadListener;
	OnConnectionListener connectionListener;

	public void setMaxRunning(int maxRunning) {
		this.maxRunning = maxRunning;
	}
	
	public LinkedList<DownloadTask> getPreparingTasks() {
		return preparingTasks;
	}

	public LinkedList<DownloadTask> getRunningTasks() {
		return runningTasks;
	}

	public LinkedList<DownloadTask> getWaitingTasks() {
		return waitingTasks;
	}

	public void setManagerListener(OnManagerListener l) {
		this.managerListener = l;
	}

	public void setDownloadListener(OnDownloadListener l) {
		this.downloadListener = l;
	}

	public static interface OnManagerListener {
		public void onAdd(DownloadManager m, DownloadTask t);

		public boolean onPrepareAsync(DownloadManager m, DownloadTask t);

		public void onPause(DownloadManager m, DownloadTask t);

		public void onStartDownload(DownloadManager m, DownloadTask t);

		public void onCompleted(DownloadManager m, DownloadTask t);

		public void onCancel(DownloadManager m, DownloadTask t);

		public void onFailed(DownloadManager m, DownloadTask t, int reason);

		public void onRunning(DownloadManager m, DownloadTask t);

		public void onAllTasksCompleted(DownloadManager m);
	}

	public interface OnDownloadListener {
		void onProcess(DownloadManager manager, DownloadTask task, SpeedMeter s);
	}

	public interface OnConnectionListener {
		void onFail(DownloadManager manager, DownloadTask task);

		void onSuccess(DownloadManager manager, DownloadTask task);
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates the DownloadManager, and that thread must have one.
	 */
	private Handler scheduleHandler = new ScheduleHandler(this);

	/**
	 * Removing any pending message 1 before posting a new one merges a burst of calls within 100
	 * ms into a single dispatch; for example, a completeTask followed by a cancelTask 50 ms later
	 * triggers one pass.
	 */
	final void scheduleDispatch() {
		scheduleHandler.removeMessages(1);
		scheduleHandler.sendEmptyMessageDelayed(1, 100);
	}

	private boolean scheduling = false;

	/**
	 * Runs on a ScheduleThread and starts at most one task per call; startTask schedules another
	 * pass, so with maxRunning 2 and three tasks waiting, two passes start two tasks and the third
	 * pass stops at the limit check.
	 */
	final void dispatch() {
		// A pass that overlaps one already in progress returns at once instead of running twice.
		if (scheduling)
			return;
		scheduling = true;
		if (runningTasks.size() >= maxRunning) {
			scheduling = false;
			return;
		}
		// Fires onAllTasksCompleted whenever a slot is free and nothing is waiting, whatever is
		// still preparing or running.
		if (waitingTasks.size() == 0) {
			notifyAllTasksCompleted();
			scheduling = false;
			return;
		}

		DownloadTask next = pickNextWaiting();
		if (next != null) {
			startTask(next);
			scheduling = false;
			return;
		}
		scheduling = false;
	}

	/**
	 * Collections.max orders by DownloadTask.compareTo, so the task with the highest priority is
	 * picked.
	 */
	private DownloadTask pickNextWaiting() {
		synchronized (waitingTasks) {
			if (waitingTasks.size() == 0)
				return null;
			return Collections.max(waitingTasks);
		}
	}

	/**
	 * 下载回调
	 */
	private BaseProvider.OnDownloadListener downloadCallback = new ManagerDownloadListener(this);

	/**
	 * 异常处理
	 */
	private BaseProvider.OnErrorListener errorCallback = new ManagerErrorListener(this);


	/*---------------------------------------------------------------*
	 * 任务管理
	 *----------------------------------------------------------------*/
	// 准备列表
	LinkedList<DownloadTask> preparingTasks = new LinkedList<DownloadTask>();
	// 等待列表
	LinkedList<DownloadTask> waitingTasks = new LinkedList<DownloadTask>();
	// 运行列表
	LinkedList<DownloadTask> runningTasks = new LinkedList<DownloadTask>();
	// 已经下载完成（未下载完成的放在等待列表或者准备列表中）
	private LinkedList<DownloadTask> completedTasks = new LinkedList<DownloadTask>();

	LinkedList<DownloadTask> failedTasks = new LinkedList<DownloadTask>();


	/**
	 * The task is listed as preparing before onAdd fires, so the listener already sees it there.
	 */
	protected void addTask(DownloadTask task) {
		synchronized (preparingTasks) {
			preparingTasks.add(task);
		}
		if (managerListener != null) {
			managerListener.onAdd(this, task);
		}
		prepareAsync(task);
	}

	/**
	 * Each task gets its own thread, so onPrepareAsync may block without holding up the caller.
	 */
	protected void prepareAsync(DownloadTask task) {
		PrepareThread prepareThread = new PrepareThread(this,
				"DownloadManager onPrepareAsync thread", task);
		prepareThread.start();
	}

	/**
	 * DownloadTask does not override equals or hashCode, so entries match only the same task
	 * object, not another object with the same id.
	 */
	HashMap<DownloadTask, Downloader> downloaders = new HashMap<DownloadTask, Downloader>();

	/**
	 * Listeners are attached and the downloader is registered before start(), so the first
	 * provider callbacks already find both the manager hooks and the map entry.
	 */
	private Downloader startDownloader(DownloadTask task) {
		Downloader downloader = new Downloader(task);
		downloader.setErrorListener(errorCallback);
		downloader.setDownloadListener(downloadCallback);
		this.downloaders.put(task, downloader);
		downloader.setConnectionListener(new TaskConnectionListener(this, task));
		downloader.start();
		return downloader;
	}

	/**
	 * andCleanupFiles is passed to cancelDownload, which deletes the target and .tmp files; both
	 * callers here pass false, so partial files are kept.
	 */
	private boolean removeDownloader(DownloadTask task, boolean andCleanupFiles) {
		if (this.downloaders.containsKey(task)) {
			Downloader d = this.downloaders.get(task);
			d.cancelDownload(andCleanupFiles);
			this.downloaders.remove(task);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The task is moved to runningTasks before its downloader starts, because the manager
	 * callbacks locate it there by source URL.
	 */
	protected void startTask(DownloadTask task) {
		waitingTasks.remove(task);
		runningTasks.add(task);
		startDownloader(task);
		if (managerListener != null) {
			managerListener.onRunning(this, task);
		}
		scheduleDispatch();
	}

	/**
	 * Takes the task out of every list and stops its downloader, so a cancel works at any stage.
	 */
	protected void cancelTask(DownloadTask task) {
		synchronized (this.preparingTasks) {
			this.preparingTasks.remove(task);
		}
		synchronized (waitingTasks) {
			waitingTasks.remove(task);
		}
		runningTasks.remove(task);
		completedTasks.remove(task);
		failedTasks.remove(task);
		this.removeDownloader(task, false);	
		if (this.managerListener != null) {
			this.managerListener.onCancel(this, task);
		}
		this.scheduleDispatch();
	}

	/**
	 * Does not touch preparingTasks; submitTask calls this for a task that was never added
	 * anywhere, which then lands only in failedTasks.
	 */
	protected void failTask(int reason, DownloadTask task) {
		runningTasks.remove(task);
		waitingTasks.remove(task);
		failedTasks.add(task);
		this.removeDownloader(task, false);

		if (managerListener != null) {
			managerListener.onFailed(this, task, reason);
		}
		scheduleDispatch();
	}

	/**
	 * addFirst keeps the most recent completion at the head; the downloader is dropped from the
	 * map without cancel because its transfer has ended.
	 */
	protected void completeTask(DownloadTask task) {
		runningTasks.remove(task);
		completedTasks.addFirst(task);
		downloaders.remove(task);
		if (managerListener != null) {
			managerListener.onCompleted(this, task);
		}
		scheduleDispatch();
	}

	protected void notifyAllTasksCompleted() {
		if (managerListener != null) {
			managerListener.onAllTasksCompleted(this);
		}
	}

	/**
	 * @param source
	 *            下载地址
	 */
	public DownloadTask findBySourceInList(String source, List<DownloadTask> tasks) {
		// Case-insensitive match on the source URL; the first match is returned.
		synchronized (tasks) {
			for (DownloadTask task : tasks) {
				if (task.getSource().equalsIgnoreCase(source)) {
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * Stops at the first null task or task with a null id, reports an analytics event and returns
	 * null, so entries after it are never examined; for a null id, "res" is "1" when total bytes
	 * equal size, otherwise "0".
	 */
	public DownloadTask findByIdInList(final String taskId, List<DownloadTask> tasks) {
		synchronized (tasks) {
			for (DownloadTask task : tasks) {
				if (task == null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "task == null");
					map.put("res", "null");
					MobclickAgent.onEvent(App.getInstance(), "KS_DOWNLOAD", map);
					return null;
				} else if (task.getId() == null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "task.getId == null");
					if (task.getTotalBytes() == task.getSize()) {
						map.put("res", "1");
					}else{
						map.put("res", "0");
					}
					MobclickAgent.onEvent(App.getInstance(), "KS_DOWNLOAD", map);
					return null;
				} else if (task.getId().equalsIgnoreCase(taskId)) {
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * Searches running, preparing, waiting and completed lists in that order; failedTasks is not
	 * searched.
	 */
	public DownloadTask findById(String taskId) {
		List<List<DownloadTask>> taskLists = new ArrayList<List<DownloadTask>>();
		taskLists.add(runningTasks);
		taskLists.add(preparingTasks);
		taskLists.add(waitingTasks);
		taskLists.add(completedTasks);

		for (List<DownloadTask> tasks : taskLists) {
			DownloadTask task = findByIdInList(taskId, tasks);
			if (task != null) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when accepted, and also when offline after failTask(8); 1 if already completed, 2
	 * if preparing or waiting, 3 if running, 5 for null, 7 if free space is short. For example, 10
	 * MB free and a 12 MB task returns 7.
	 */
	public int submitTask(DownloadTask task) {
		// 2 = already preparing or waiting
		int err = 2;
		if (task == null) {
			err = 5; // invalid task
		} else {
			if (this.findByIdInList(task.getId(), this.runningTasks) != null) {
				err = 3;
			} else if (findByIdInList(task.getId(), this.preparingTasks) == null && findByIdInList(task.getId(), this.waitingTasks) == null) {
				if (this.findByIdInList(task.getId(), this.completedTasks) != null) {
					err = 1; // already exists
				} else {
					if (StoragePaths.getFreeSpace() < task.getTotalBytes()) {
						err = 7; // no enough space
					} else {
						if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
							failTask(8, task);
							err = 0;
						} else {
							addTask(task);
							err = 0;
						}
					}
				}
			}
		}
		return err;
	}

	/**
	 * Delegates to cancelTask, which leaves any downloaded files on disk.
	 */
	public void removeTask(DownloadTask task) {
		cancelTask(task);
	}

}
