/*
 * Pauses review playback when a phone call starts, but only if a session exists and is playing;
 * the end of the call does not resume it.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class SingNoMusicProcessPhoneListener implements MobliePhoneState.PhoneListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessPhoneListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onPhoneCall() {
		if ((this.activity.playbackSession != null)
				&& (this.activity.playbackSession.isPlaying())) {
			this.activity.playbackSession.pause();
		}
	}

	@Override
	public void onPhoneEnd() {
	}
}
