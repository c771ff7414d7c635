/*
 * On any click, calls highlightImage(0), the one index the preset buttons never pass.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {

	final PayFragment fragment;

	RechargeClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.highlightImage(0);
	}
}
