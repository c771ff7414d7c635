/*
 * Pages through a fixed list of prebuilt views, one page per view, with the SongsetFocus list kept
 * alongside. Each page gets a click listener built with this adapter and its position. The page
 * objects are the views themselves, so isViewFromObject compares them by identity.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.bean.SongsetFocus;

import java.util.List;

public class FocusAdapter extends PagerAdapter {
	Context context;
	List<SongsetFocus> songsets;
	private List<View> views;
	
	public FocusAdapter(Context context, List<View> views,List<SongsetFocus> songsets){
		this.context = context;
		this.views = views;
		this.songsets = songsets;
	}
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that the position maps to, taken modulo the list size.
		container.removeView(views.get(position%views.size()));
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View view = views.get(position);
		view.setOnClickListener(new FocusItemClickListener(this, position));
		// A view can have only one parent, so it is detached from any earlier container before
		// being added at index 0.
		if(view.getParent()!=null)
		((ViewGroup) view.getParent()).removeView(view);
		container.addView(view, 0);
		return view;
	}
}
