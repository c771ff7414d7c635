package cn.zenrevik.sing.ui.activities.songset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a login or logout the recordings tab reloads the records of the user now signed in.
 */
class UserChangeReceiver extends BroadcastReceiver {
	final SongMainActivity activity;

	UserChangeReceiver(SongMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.nativeFragment != null && activity.nativeFragment.getActivity() != null) {
			activity.nativeFragment.loadRecords();
		}
	}
}
