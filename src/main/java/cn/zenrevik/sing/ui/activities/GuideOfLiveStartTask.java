/*
 * Timer task that posts message 0 to the activity's handler, so the star fade starts on the
 * handler's thread, not the timer thread.
 */
package cn.zenrevik.sing.ui.activities;

import java.util.TimerTask;

class GuideOfLiveStartTask extends TimerTask {

	final GuideOfLiveActivity activity;

	GuideOfLiveStartTask(GuideOfLiveActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(0);
	}
}
