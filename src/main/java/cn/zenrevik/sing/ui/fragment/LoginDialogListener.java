/*
 * Handles the session-expired dialog's buttons. Only the positive button acts: it starts
 * LoginActivity for a result with request code 23, received by the host activity. Other buttons,
 * or a fragment no longer attached, do nothing.
 */
package cn.zenrevik.sing.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.ui.activities.LoginActivity;

class LoginDialogListener implements android.content.DialogInterface.OnClickListener {
	final BaseFragment fragment;

	LoginDialogListener(BaseFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
		if (witch == DialogInterface.BUTTON_POSITIVE)
			if (fragment.getActivity() != null) {
				Intent i = new Intent(this.fragment.getActivity(), LoginActivity.class);
				this.fragment.getActivity().startActivityForResult(i, 23);
			}
	}
}
