/*
 * Holds a ViewPager with two child pages: the family rank fragment at index 0 and the family work
 * fragment at index 1. The pager, the page fragments and the root view are built only in
 * onCreateView. Until then, refresh and setCurrentPage do nothing.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FamilyFragment extends BaseFragment {
	private ViewPager pager;
	
	private FamilyWorkFragment workFragment;
	private FamilyRankFragment rankFragment;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_family, null);
		initPages();
		return rootView;
	}

	private void initPages() {
		workFragment = new FamilyWorkFragment();
		rankFragment = new FamilyRankFragment();
		List<Fragment> fragments = new ArrayList<Fragment>();
		// The order of adding sets the page index: rank is 0 and work is 1.
		fragments.add(rankFragment);
		fragments.add(workFragment);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// A limit equal to the page count, 2, keeps both pages alive when they are off screen.
		pager.setOffscreenPageLimit(fragments.size());
		// The child fragment manager is used because the pages are nested inside this fragment.
		pager.setAdapter(new SongAdapter(getChildFragmentManager(), fragments));
		pager.setOnPageChangeListener(new FamilyFragmentPageListener(this));
		
	}

	public void refresh() {
		// Before onCreateView these fields are null, so the call does nothing.
		if (pager == null || rootView == null || workFragment == null) {
			return;
		}
		
		// Only the rank page reloads; the work page is not refreshed here.
		rankFragment.loadMyFamily();
	}

	/**
	 * Takes an index of 0 for rank or 1 for work.
	 */
	public void setCurrentPage(int page) {
		if (pager != null) {
			pager.setCurrentItem(page);
		}
		
	}

}
