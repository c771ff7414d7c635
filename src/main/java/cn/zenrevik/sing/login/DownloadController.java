/*
 * Turns download manager events for accompaniment tasks into progress broadcasts and analytics
 * events. Task ids have the form musicId_type, and each handler takes the music id from the text
 * before the first underscore. Before a task runs, onPrepareAsync fetches the real source URL and
 * size for accompaniment tasks. onStartDownload then stores byte totals in the music database. The
 * remaining events send broadcasts on one action string, carrying a flag code, the music id and a
 * progress value.
 */
package cn.zenrevik.sing.login;

import android.app.Activity;
import android.content.Intent;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.download.SpeedMeter;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.logic.MediaFileLocator;
import cn.zenrevik.sing.util.LevelUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class DownloadController implements DownloadManager.OnDownloadListener,
		DownloadManager.OnManagerListener {
	private final String TAG = "DownloadController";
	private Activity activity;
	private AccompDownloadLogic recordLogic;
	/**
	 * Time of the last progress broadcast; onProcess uses it to send at most one broadcast per 250
	 * ms.
	 */
	private long lastProgressTime;

	public DownloadController(Activity activity, AccompDownloadLogic logic) {
		this.activity = activity;
		this.recordLogic = logic;
	}

	@Override
	public void onProcess(DownloadManager manager, DownloadTask task,
			SpeedMeter speedMeter) {
		String id = task.getId();
		// The id must contain an underscore here; without one, substring(0, -1) throws, unlike
		// getTaskMusicId, which falls back to an empty string.
		String musicId = id.substring(0, id.indexOf('_'));
		long now = System.currentTimeMillis();
		// A tick 100 ms after the last broadcast is dropped; a tick 300 ms after it is sent and
		// resets the timer.
		if (now - lastProgressTime > 250) {
			lastProgressTime = now;
			int progress = recordLogic.getTaskProgress(musicId);

			// Progress is taken from the download logic by music id, not from the task, and -1
			// from it suppresses the broadcast.
			if (progress != -1) {
				int flag = 25;
				sendProgressBroadcast(task, flag, progress,
						"cn.zenrevik.sing.download.progress");
			}
		}

	}

	@Override
	public void onAdd(DownloadManager manager, DownloadTask task) {
		Logger.i(TAG, "onAdd--taskId-" + task.getId());
		int flag = 33;
		sendProgressBroadcast(task, flag, 0,
				"cn.zenrevik.sing.download.progress");

	}

	/**
	 * Does nothing when activity is null. Receivers get type "accomp", the flag, the music id from
	 * the task id and progress, which is -1 for failures and cancels.
	 */
	private void sendProgressBroadcast(DownloadTask task, int flag,
			int progress, String actionName) {
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction(actionName);
			intent.putExtra("type", "accomp");
			intent.putExtra("flag", flag);
			intent.putExtra("musicId", getTaskMusicId(task));
			intent.putExtra("progress", progress);
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Example: "abc_accomp" gives "abc"; a null task, a null id or an id without '_' gives an
	 * empty string.
	 */
	private String getTaskMusicId(DownloadTask task) {
		if (task != null) {
			String taskId = task.getId();
			if (taskId != null && taskId.indexOf('_') != -1) {
				return taskId.substring(0, taskId.indexOf('_'));
			}
		}
		return "";
	}

	/**
	 * Returns false for a null task or when no accompaniment info can be fetched; returns true in
	 * every other case, including types other than accomp.
	 */
	@Override
	public boolean onPrepareAsync(DownloadManager manager, DownloadTask task) {
		if (task == null)
			return false;
		String taskId = task.getId();
		// For "abc_accomp", musicId is "abc" and type is "accomp"; everything after the first
		// underscore counts as the type.
		String musicId = taskId.substring(0, taskId.indexOf('_'));
		String type = taskId.substring(taskId.indexOf('_') + 1);
		Logger.i(TAG, "onPrepareAsync--taskId-" + taskId);

		MediaFileLocator locator = new MediaFileLocator();
		// Fetches the task again from the manager by the rebuilt musicId_type id and applies the
		// fetched source and size to that object.
		DownloadTask acctask = manager.findById(musicId + "_" + type);
		if (acctask != null) {
			if (type.equals("accomp")) {
				// The lookup is tried a second time on a null result before the failure is
				// reported.
				ASLResult result = locator.fetchAccompInfo(musicId);
				if (result == null) {
					result = locator.fetchAccompInfo(musicId);
				}
				// Failure path: analytics gets res 0, and flag 31 with progress 0 is broadcast.
				if (result == null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "acc");
					map.put("res", "0");
					MobclickAgent.onEvent(activity,
							"KS_GET_SONGURL", map);
					int flag = 31;
					sendProgressBroadcast(task, flag, 0,
							"cn.zenrevik.sing.download.progress");
					return false;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "acc");
				map.put("res", "1");
				MobclickAgent.onEvent(activity,
						"KS_GET_SONGURL", map);
				// The extra data is written by a background thread, so writing it can finish after
				// this method has returned.
				saveAccompFile(musicId, result.haskdatx);
				acctask.setSource(result.url);
				// filesize arrives as a string, and the size is set only when LevelUtil.isInteger
				// accepts it; otherwise the task keeps its current size.
				if (LevelUtil.isInteger(result.filesize)) {
					acctask.setSize(Long.parseLong(result.filesize));
				}
			}
		}
		
		return true;
	}

	/**
	 * Starts a thread running SaveMusicTask and keeps no reference to it, so nothing here waits
	 * for the save to finish.
	 */
	private void saveAccompFile(final String musicId, final String haskdatx) {
		new Thread(new SaveMusicTask(this, haskdatx, musicId)).start();
	}

	@Override
	public void onStartDownload(DownloadManager manager, DownloadTask task) {
		if (task == null)
			return;
		// The extra log is sent only when AppContext.newInstall is set.
		if (AppContext.newInstall) {
			LogUtil.send(LogUtil.build("1008", 1));
		}
		String taskId = task.getId();
		String musicId = taskId.substring(0, taskId.indexOf('_'));
		Logger.i(TAG, "onStartDownload---" + musicId);
		// Always looks up the accomp task, whatever the type of the task that started.
		DownloadTask accdltask = manager.findById(musicId + "_accomp");
		MusicDao dao = new MusicDao(activity);
		Music music = dao.findById(musicId);
		if (music != null) {
			// The accompaniment total is taken from the download only when the stored value is 0.
			// Example: original 3,000,000 and accomp 0, with a 4,000,000-byte task, gives a total
			// of 7,000,000.
			if (music.getAccompTotal() == 0 && accdltask != null) {
				music.setAccompTotal(accdltask.getTotalBytes());
			}
			music.setTotal(music.getOriginalTotal() + music.getAccompTotal());
			dao.update(music);
			// putDuration gets the accompaniment byte count for this music id, and only when that
			// count is nonzero.
			if (music.getAccompTotal() != 0) {
				recordLogic.putDuration(musicId, music.getAccompTotal());
			}
		}

	}

	@Override
	public void onRunning(DownloadManager manager, DownloadTask task) {

	}

	@Override
	public void onPause(DownloadManager manager, DownloadTask task) {

	}

	@Override
	public void onFailed(DownloadManager manager, DownloadTask task, int errCode) {
		// Error code -7 is handled on its own path: the partial file at path + ".tmp" is removed,
		// flag 35 is broadcast and no analytics event is sent. Every other code is logged to
		// analytics and broadcasts flag 31.
		if (errCode != -7) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "acc");
			map.put("res", String.valueOf(errCode));
			MobclickAgent.onEvent(activity, "KS_DOWN_MUSIC", map);
			if (task != null) {
				sendProgressBroadcast(task, 31, -1,
						"cn.zenrevik.sing.download.progress");
			}
		} else {
			if (task != null) {
				File file = new File(task.getPath() + ".tmp");
				if (file.exists()) {
					file.delete();
				}
				sendProgressBroadcast(task, 35, -1,
						"cn.zenrevik.sing.download.progress");
			}
		}
	}

	@Override
	public void onCancel(DownloadManager manager, DownloadTask task) {
		if (task != null) {
			sendProgressBroadcast(task, 32, -1,
					"cn.zenrevik.sing.download.progress");
		}
	}

	@Override
	public void onCompleted(DownloadManager manager, DownloadTask task) {
		// The analytics success event is logged even when the task is null.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "acc");
		map.put("res", "1");
		MobclickAgent.onEvent(activity, "KS_DOWN_MUSIC", map);
		if (AppContext.newInstall) {
			LogUtil.send(LogUtil.build("1009", 1));
		}
		if (task != null) {
			String taskId = task.getId();
			String musicId = taskId.substring(0, taskId.indexOf('_'));
			// The completion broadcast (flag 24, progress 100) is sent only when checkStatus also
			// returns 24 for this music id.
			if (recordLogic.checkStatus(activity, musicId) == 24) {
				sendProgressBroadcast(task, 24, 100,
						"cn.zenrevik.sing.download.progress");
			}
		}
	}

	@Override
	public void onAllTasksCompleted(DownloadManager manager) {

	}

}
