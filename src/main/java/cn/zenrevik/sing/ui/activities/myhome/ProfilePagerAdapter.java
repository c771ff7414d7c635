/*
 * Pages a fixed list of prebuilt views in a ViewPager; each page's key object is the view itself,
 * so isViewFromObject compares by identity.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class ProfilePagerAdapter extends PagerAdapter {
	
    final MyHomeProfile host;
	private List<View> views;

	public ProfilePagerAdapter(MyHomeProfile myHomeProfile, List views) {
        super();
		this.host = myHomeProfile;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is removed from the container but stays in the list, so it can be attached
		// again when its page returns.
		View v = views.get(position);
		container.removeView(v);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		v.setOnClickListener(new ProfilePageClickListener(this));
		// A view still attached to an earlier container must be detached first, because addView
		// throws IllegalStateException for a view that already has a parent.
		if (v.getParent() != null) {
			((android.view.ViewGroup) v.getParent()).removeView(v);
		}
		container.addView(v, 0);
		return views.get(position);
	}
}
