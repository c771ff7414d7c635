/*
 * Receiver for an ordered broadcast that stops it here and refreshes MainActivity's state.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 拦截有序广播并刷新状态
 * 
 * 
 */
class MainOrderedReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainOrderedReceiver(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// abortBroadcast keeps lower-priority receivers from getting this broadcast.
		abortBroadcast();
		this.activity.refreshState();
	}
}
