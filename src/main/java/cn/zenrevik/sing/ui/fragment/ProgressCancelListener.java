/*
 * Forwards a back-press cancel of a fragment's progress dialog to its onProgressCancel hook.
 */
package cn.zenrevik.sing.ui.fragment;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final BaseFragment fragment;

	ProgressCancelListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface d) {
		this.fragment.onProgressCancel();
	}
}
