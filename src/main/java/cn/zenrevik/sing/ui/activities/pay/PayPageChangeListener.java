/*
 * Recolors the tabs when the ViewPager selects a page: index 0 marks the recharge tab, 1 marks the
 * exchange tab, and any other index changes nothing.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.support.v4.view.ViewPager;

class PayPageChangeListener implements ViewPager.OnPageChangeListener {
	final PayActivity activity;
	
	PayPageChangeListener(PayActivity a) {
		activity = a;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.updateTabs(true);
			break;
		case 1:
			activity.updateTabs(false);
			break;

		default:
			break;
		}
	}
}
