/*
 * Receives media-button broadcasts that carry key_code and event_time extras and forwards them to
 * the play controller. Play/pause and the headset hook toggle playback; next and previous change
 * tracks.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * (耳机)播放, 暂停, 上一首, 下一首 广播接收
 */
class MediaButtonReceiver extends BroadcastReceiver {
	final PlayActivity activity;

	MediaButtonReceiver(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int keyCode = bundle.getInt("key_code");
		long eventTime = bundle.getLong("event_time");
		boolean longClick = false;
		// An event time above 2000 marks a long click, which suppresses next and previous but not
		// play/pause; e.g. 2500 skips playNext, while 2000 does not.
		if (eventTime > 2000)
			longClick = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_HEADSETHOOK:
			activity.playController.togglePlay();
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			if (!longClick) {
				activity.playController.playNext();
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			if (!longClick) {
				activity.playController.playPrevious();
			}
			break;
		}
	}
}
