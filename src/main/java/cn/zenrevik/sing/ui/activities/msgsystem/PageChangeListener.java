package cn.zenrevik.sing.ui.activities.msgsystem;

import android.support.v4.view.ViewPager;

import cn.zenrevik.sing.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MsgActivity activity;
	
	PageChangeListener(MsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the radio tabs in step with pages 0 to 2. Other pages leave the checked tab as it
		// is.
		switch (arg0) {
		case 0:
			activity.tabGroup.check(R.id.radio0);
			break;
		case 1:
			activity.tabGroup.check(R.id.radio1);
			break;
		case 2:
			activity.tabGroup.check(R.id.radio2);
			break;

		default:
			break;
		}
	}
}
