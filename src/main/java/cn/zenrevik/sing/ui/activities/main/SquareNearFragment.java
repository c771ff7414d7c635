/*
 * Hosts a nearby-works fragment and a nearby-users fragment in a pager with two tabs. onCreateView
 * builds both children and the listeners, marks tab 0, then starts a LocationUtil lookup whose
 * SquareNearLocationListener carries on from there. loadNearbyData sends the coordinates, and
 * SquareNearHandler takes the reply, reading and updating retryCount.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.near.NearUserFragment;
import cn.zenrevik.sing.ui.activities.near.NearWorkFragment;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby works (page 0) and nearby users (page 1) under two tabs. Once located, both pages load
 * and a signed-in user's position is uploaded.
 */
public class SquareNearFragment extends BaseFragment {

	ViewPager viewPager;
	/** Failed uploads so far; SquareNearHandler retries below 3. */
	int retryCount;
	/**
	 * Tabs whose selected state follows the current page through switchPage.
	 */
	private View nearTab, cityTab;
	private NearWorkFragment workFragment;
	private NearUserFragment userFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_square_near, null);
		View.OnClickListener clickListener = new SquareNearClickListener(this);
		nearTab = rootView.findViewById(R.id.main_tab_fj);
		cityTab = rootView.findViewById(R.id.main_tab_tx);
		nearTab.setOnClickListener(clickListener);
		cityTab.setOnClickListener(clickListener);
		// These instances go to the pager adapter and are also the ones showProgress reloads.
		workFragment = new NearWorkFragment();
		userFragment = new NearUserFragment();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(workFragment);
		fragments.add(userFragment);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager_square_near);
		// getChildFragmentManager is used because the pages are nested inside this fragment.
		viewPager.setAdapter(new SongAdapter(getChildFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new SquareNearPageChangeListener(this));
		// Only the tab highlight is set here; the pager already starts on page 0.
		switchPage(0);
		// The LocationUtil object is not kept, so its listener is the only path by which results
		// come back.
		new LocationUtil(getActivity(), new SquareNearLocationListener(this));
		return rootView;
	}

	/** Reloads both pages. */
	final void showProgress() {
		// Both loads start back to back, whichever page is showing.
		workFragment.loadNearWorks();
		userFragment.loadNearUsers();
	}

	final void loadNearbyData(String latitude, String longitude) {
		// uid and sid are read from UserSession at call time. The coordinates go to the handler
		// too, so it can resend them.
		NetworkRequestUtil.getAsync(KsingUrls.buildUserLbsLocateUrl(UserSession.getUid(), UserSession.getSid(),
				latitude, longitude), getActivity(), new SquareNearHandler(this, latitude, longitude));
	}

	final void switchPage(int page) {
		// Page 0 or 1 selects exactly one tab; any other value deselects both.
		nearTab.setSelected(page == 0);
		cityTab.setSelected(page == 1);
	}
}
