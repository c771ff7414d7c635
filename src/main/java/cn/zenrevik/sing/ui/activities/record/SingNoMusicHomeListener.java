/*
 * Ends recording when Home is pressed and ignores a long press of Home.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.HomeListener;

class SingNoMusicHomeListener implements HomeListener.OnHomeKeyPressedListener {

	final SingNoMusicActivity activity;

	SingNoMusicHomeListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onHomeLongPressed() {
	}

	@Override
	public void onHomePressed() {
		this.activity.exitRecording();
	}
}
