/*
 * Switching on derives micTime from the duration wheel and shows the wheel. Switching off resets
 * micTime to 0 and hides it.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.widget.CompoundButton;

class SleepTimerCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LiveRoomInfoActivity activity;

	SleepTimerCheckListener(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The wheel index starts at zero, so item 0 gives 60 and item 4 gives 300.
			activity.micTime = (activity.durationWheel.getCurrentItem() + 1) * 60;
			activity.showTimeWheel();
		} else {
			activity.micTime = 0;
			activity.hideTimeWheel();
		}
	}
}
