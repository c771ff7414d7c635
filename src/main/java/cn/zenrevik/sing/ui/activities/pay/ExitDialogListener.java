/*
 * Handles YeePayActivity's exit dialog: only the positive button clears the web view cache,
 * including disk files, and finishes the activity.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final YeePayActivity activity;

	ExitDialogListener(YeePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.webView.clearCache(true);
			activity.finish();
			break;
		default:
			break;
		}
	}
};
