/*
 * Page listener shared by two fragments. Built for PankNewFragment, it moves the tab highlight
 * through selectTab; built for PankFragment, it stores null and every callback does nothing.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.support.v4.view.ViewPager;

/**
 * Keeps the ranking tabs of PankNewFragment on the swiped page; PankFragment has no tabs.
 */
class PankPageChangeListener implements ViewPager.OnPageChangeListener {
	final PankNewFragment fragment;

	PankPageChangeListener(PankNewFragment fragment) {
		this.fragment = fragment;
	}

	PankPageChangeListener(PankFragment fragment) {
		this.fragment = null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This null check is what makes the PankFragment constructor harmless.
		if (fragment != null) {
			fragment.selectTab(position);
		}
	}
}
