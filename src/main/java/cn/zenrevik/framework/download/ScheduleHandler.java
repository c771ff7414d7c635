/*
 * Receives message 1 from scheduleDispatch on its looper thread and starts a ScheduleThread, so
 * dispatch runs off that thread.
 */
package cn.zenrevik.framework.download;

import android.os.Handler;
import android.os.Message;

class ScheduleHandler extends Handler {

	final DownloadManager manager;

	ScheduleHandler(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Drops any duplicate message queued meanwhile.
			removeMessages(1);
			ScheduleThread t = new ScheduleThread(this, "download_schedule");
			t.start();
		}
	}
}
