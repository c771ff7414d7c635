package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the pushed chat message broadcast while the chat is open: fetches the new messages
 * and keeps the broadcast from lower-priority receivers.
 */
class MessageReceiver extends BroadcastReceiver {
	final ChatingActivity activity;

	MessageReceiver(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadMessages();
		abortBroadcast();
	}
}
