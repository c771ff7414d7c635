/*
 * Click listener for PankNewFragment's three ranking tabs that moves viewPager to page 0, 1 or 2.
 * The tab ids must stay in the same order as the pager's pages.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.R;

/**
 * The three tabs show the rich, popularity and work pages, in that order.
 */
class PankTabClickListener implements View.OnClickListener {
	final PankNewFragment fragment;

	PankTabClickListener(PankNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pank_rich_tv:
				fragment.viewPager.setCurrentItem(0);
				break;
			case R.id.pank_renqi_tv:
				fragment.viewPager.setCurrentItem(1);
				break;
			case R.id.pank_works_tv:
				fragment.viewPager.setCurrentItem(2);
				break;
			// Other view ids leave the pager where it is.
			default:
				break;
		}
	}
}
