/*
 * Dialog button handler that dismisses the dialog and then finishes the open-my-room screen.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class OpenMyLiveRoomExitListener implements DialogInterface.OnClickListener {
	final OpenMyLiveRoomActivity activity;

	OpenMyLiveRoomExitListener(OpenMyLiveRoomActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		this.activity.finish();
	}
}
