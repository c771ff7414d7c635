/*
 * Sends taps on a fragment's error layout to its onRetry hook.
 */
package cn.zenrevik.sing.ui.fragment;

import android.view.View;

class ErrorLayoutClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	ErrorLayoutClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.onRetry();
	}
}
