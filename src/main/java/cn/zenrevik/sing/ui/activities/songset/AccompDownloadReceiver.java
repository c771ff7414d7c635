/*
 * Listens for download progress broadcasts and passes on those about an "accomp" download of the
 * music the activity is showing. The flag extra picks the activity callback: 24 reports completion
 * as progress 100, 25 passes on the carried progress, and 31 and 32 report a pause with state 1 or
 * 2.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccompDownloadReceiver extends BroadcastReceiver {
	SingleSonglistActivity activity;

	AccompDownloadReceiver(SingleSonglistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramAnonymousContext,
			Intent paramAnonymousIntent) {
		String action = paramAnonymousIntent.getAction();
		if (action != null && action.equals("cn.zenrevik.sing.download.progress")) {
			String type = paramAnonymousIntent.getStringExtra("type");
			// Only broadcasts whose type extra is exactly "accomp" go further, and a missing type
			// extra also returns here.
			if (!"accomp".equals(type)) {
				return;
			}

			// Once the activity is marked destroyed, updates stop here so its views are not
			// touched.
			if (activity.isDestroyed) {
				return;
			}

			int resultCode = paramAnonymousIntent.getIntExtra("flag", 0);
			int progress = paramAnonymousIntent.getIntExtra("progress", 0);
			String musicId = paramAnonymousIntent.getStringExtra("musicId");

			if (musicId.equals(activity.music.getId())) {
				// Flags other than these four are ignored.
				switch (resultCode) {
				case 24:
					activity.onDownloadProgress(musicId, 100);
					break;
				case 25:
					activity.onDownloadProgress(musicId, progress);
					break;
				case 31:
					activity.onDownloadPause(musicId, 1);
					break;
				case 32:
					activity.onDownloadPause(musicId, 2);
					break;
				}
			}
		}
	}
}
