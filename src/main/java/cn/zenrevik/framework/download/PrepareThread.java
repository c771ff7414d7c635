/*
 * Runs the possibly blocking onPrepareAsync off the caller's thread, then moves the task from
 * preparing to waiting on success, or to failed on refusal, scheduling a dispatch either way. With
 * no manager listener the task counts as prepared.
 */
package cn.zenrevik.framework.download;

/**
 * 等待DownloadManager.onPrepareAsync调用返回的线程
 * 
 */
class PrepareThread extends Thread {

	final DownloadManager manager;
	final DownloadTask task;

	PrepareThread(DownloadManager manager, String name, DownloadTask task) {
		super(name);
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		boolean prepared = manager.managerListener != null ?

		manager.managerListener.onPrepareAsync(manager, task) : true;
		if (prepared) {
			synchronized (manager.preparingTasks) {
				// If cancelTask removed the task while onPrepareAsync ran, the id lookup fails and
				// the task is not queued.
				if (manager.findByIdInList(task.getId(), manager.preparingTasks) == null) {
					// task is cancelled
					manager.scheduleDispatch();
					return;
				}
			}
			// remove task from preparing tasks
			synchronized (manager.preparingTasks) {
				manager.preparingTasks.remove(task);
			}
			// add task to waiting tasks
			synchronized (manager.waitingTasks) {
				manager.waitingTasks.add(task);
			}
			manager.scheduleDispatch();
			// Built without a Runnable, so this call does nothing.
			super.run();
		} else {
			synchronized (manager.preparingTasks) {
				manager.preparingTasks.remove(task);
			}
			synchronized (manager.failedTasks) {				
				manager.failedTasks.add(task);
			}
			manager.scheduleDispatch();
		}
	}
}
