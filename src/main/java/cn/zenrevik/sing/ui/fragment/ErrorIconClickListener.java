/*
 * Sends taps on a fragment's error icon to its onRetry hook.
 */
package cn.zenrevik.sing.ui.fragment;

import android.view.View;

class ErrorIconClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	ErrorIconClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.onRetry();
	}
}
