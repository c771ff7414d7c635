package cn.zenrevik.sing.ui.activities.songset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The main screen asks this screen to show the recordings tab.
 */
class JumpSongPageReceiver extends BroadcastReceiver {
	final SongMainActivity activity;

	JumpSongPageReceiver(SongMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.selectRecordTab();
	}
}
