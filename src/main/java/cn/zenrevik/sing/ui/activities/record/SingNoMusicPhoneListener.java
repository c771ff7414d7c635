/*
 * Ends recording as soon as a phone call is reported; the end of the call does not start anything
 * again.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class SingNoMusicPhoneListener implements MobliePhoneState.PhoneListener {

	final SingNoMusicActivity activity;

	SingNoMusicPhoneListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onPhoneCall() {
		this.activity.exitRecording();
	}

	@Override
	public void onPhoneEnd() {
	}
}
