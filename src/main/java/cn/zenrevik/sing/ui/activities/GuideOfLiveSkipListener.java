/*
 * Skip click for the live guide: it releases the background music player first, then calls goMain
 * with the clicked view.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

class GuideOfLiveSkipListener implements View.OnClickListener {

	final GuideOfLiveActivity activity;

	GuideOfLiveSkipListener(GuideOfLiveActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void onClick(View v) {
		activity.bgmPlayer.release();
		activity.goMain(v);
	}
}
