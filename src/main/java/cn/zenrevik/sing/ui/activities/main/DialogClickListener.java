/*
 * Dialog button handler for SideMenuManager: every button dismisses the dialog first, and only
 * BUTTON_POSITIVE then calls openLogin.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.DialogInterface;

/**
 * The login prompt's OK opens the login screen; cancel only closes it.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
	final SideMenuManager manager;

	DialogClickListener(SideMenuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			manager.openLogin();
		}
	}
}
