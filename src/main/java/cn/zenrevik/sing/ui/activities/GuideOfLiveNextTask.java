/*
 * Timer task that posts message 1 to the activity's handler, so the floating star is added on the
 * handler's thread, not the timer thread.
 */
package cn.zenrevik.sing.ui.activities;

import java.util.TimerTask;

class GuideOfLiveNextTask extends TimerTask {

	final GuideOfLiveActivity activity;

	GuideOfLiveNextTask(GuideOfLiveActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void run() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
