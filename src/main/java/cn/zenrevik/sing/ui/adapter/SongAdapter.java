/*
 * Pages through a fixed list of fragments held by reference, one page per fragment, with the page
 * count equal to the list size. FragmentPagerAdapter handles each page through the given
 * FragmentManager.
 */
package cn.zenrevik.sing.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SongAdapter extends FragmentPagerAdapter{
	private List<Fragment> fragments;
	public SongAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
