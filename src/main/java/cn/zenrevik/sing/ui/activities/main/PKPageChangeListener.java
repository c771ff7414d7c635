/*
 * Maps the selected page of PKFragment's pager to a page mode on the MainActivity singleton. Only
 * page selection is handled, and the fragment passed to the constructor is not kept.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.support.v4.view.ViewPager;

import cn.zenrevik.sing.ui.activities.MainActivity;

/**
 * Tells the main screen which page is shown, as the family pages do: page 0 is mode 0, page 1
 * is mode 2.
 */
class PKPageChangeListener implements ViewPager.OnPageChangeListener {
	PKPageChangeListener(PKFragment fragment) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With no MainActivity instance there is nothing to update, so the selection has no
		// effect.
		if (MainActivity.getInstance() == null) {
			return;
		}
		if (position == 0) {
			MainActivity.getInstance().setPageMode(0);
		} else if (position == 1) {
			// Any page index above 1 leaves the mode unchanged.
			MainActivity.getInstance().setPageMode(2);
		}
	}
}
