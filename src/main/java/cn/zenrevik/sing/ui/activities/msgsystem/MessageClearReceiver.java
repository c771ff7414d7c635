/*
 * On its broadcast, calls the chat fragment's onRetry, then aborts the broadcast so lower-priority
 * receivers of an ordered broadcast miss it.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageClearReceiver extends BroadcastReceiver {
    final MsgChatFragment fragment;

    MessageClearReceiver(MsgChatFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
        fragment.onRetry();

		abortBroadcast();
	}

}
