/*
 * Dialog button that closes the dialog and calls clearPendingMusic on MainActivity, whichever
 * button was pressed.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

class MainCancelDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainCancelDialogListener(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.clearPendingMusic();
	}
}
