/*
 * Dialog button handler that only dismisses the dialog and leaves the screen open.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class OpenMyLiveRoomDismissListener implements DialogInterface.OnClickListener {
	final OpenMyLiveRoomActivity activity;

	OpenMyLiveRoomDismissListener(OpenMyLiveRoomActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
