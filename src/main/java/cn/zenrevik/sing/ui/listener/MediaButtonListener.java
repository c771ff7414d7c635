/*
 * Receives media-button broadcasts and rebroadcasts each key release under the action
 * "cn.zenrevik.sing.media.button". The new broadcast carries the key code in "key_code" and the
 * press length in milliseconds in "event_time". Down events and intents without a key event are
 * dropped.
 */
package cn.zenrevik.sing.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 
 * 监听耳机上播放键、暂停键或耳机上的多个按键组合，并发出相应的广播事件。供其它Activity中的
 * BroadcastReceiver接收事件responding
 * 
 */
public class MediaButtonListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			KeyEvent event = (KeyEvent) intent
					.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (event == null)
				return;

			int action = event.getAction();

			// Only the up event gives a full press length. For example, a press down at 1000 ms
			// and up at 1600 ms gives event_time 600.
			if (action != KeyEvent.ACTION_UP)
				return;

			int keycode = event.getKeyCode();
			long eventtime = event.getEventTime() - event.getDownTime(); // 按键按下的时长

			Bundle b = new Bundle();
			b.putInt("key_code", keycode);
			b.putLong("event_time", eventtime);
			Intent newintent = new Intent();
			newintent.putExtras(b);

			newintent.setAction("cn.zenrevik.sing.media.button");
			context.sendBroadcast(newintent);
		}
	}
}
