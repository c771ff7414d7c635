/*
 * Maps each tab button's id to its page index, and the resulting page change reaches
 * PayPageChangeListener, which recolors the tabs.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.view.View;

import cn.zenrevik.sing.R;

class PayTabClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayTabClickListener(PayActivity p) {
		activity = p;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_pay:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_exchange:
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
