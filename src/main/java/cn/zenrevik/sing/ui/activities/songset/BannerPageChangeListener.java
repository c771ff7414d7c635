/*
 * Keeps the fragment's shared pageIndex in step with the banner pager whenever a page is selected,
 * so the auto-scroller resumes from the page the user left.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageChangeListener implements OnPageChangeListener {
	final SongSetFragment fragment;

	BannerPageChangeListener(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		fragment.pageIndex = arg0;
	}
}
