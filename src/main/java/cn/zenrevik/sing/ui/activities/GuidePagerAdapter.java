/*
 * Feeds a fixed list of guide views to a ViewPager, with the page count following the list size.
 * Each page's key is the view itself, added to the pager on creation and removed on destruction.
 */
package cn.zenrevik.sing.ui.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 导航图片适配器
 * 
 * 
 */
class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	private List<View> views;

	public GuidePagerAdapter(GuideActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
