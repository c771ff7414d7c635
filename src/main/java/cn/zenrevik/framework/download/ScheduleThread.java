/*
 * Runs one DownloadManager.dispatch pass; a new thread is created for each scheduled message.
 */
package cn.zenrevik.framework.download;

class ScheduleThread extends Thread {

	final ScheduleHandler handler;

	ScheduleThread(ScheduleHandler handler, String name) {
		super(name);
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.manager.dispatch();
	}
}
