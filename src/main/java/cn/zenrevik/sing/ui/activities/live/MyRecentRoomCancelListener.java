/*
 * Negative-button handler for the recent-room delete dialog; it does nothing, so the dialog simply
 * closes.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class MyRecentRoomCancelListener implements DialogInterface.OnClickListener {
	final MyRecentRoomActivity activity;

	MyRecentRoomCancelListener(MyRecentRoomActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
	}
}
