/*
 * Hosts the two nearby tabs in a ViewPager, works first and users second, and links the pager to a
 * RadioGroup through page-change and checked-change listeners. Each resume looks for a stored
 * location. If none is stored, a LocationUtil is started with SquareLocationListener; otherwise
 * both fragments reload from page 1. updateLocation sends coordinates to the server and gives them
 * to SquareRetryCallback.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioGroup;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseFragmentActivity;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareNearActivity extends BaseFragmentActivity {

	ViewPager viewPager;
	private NearUserFragment userFragment;
	private NearWorkFragment workFragment;

	RadioGroup tabGroup;
    private LocationUtil locationUtil;
    private LocationUtil.GetLBSSuccListener locationListener = new SquareLocationListener(this);
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_near_layout);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
        checkLocation();
	}

    private void checkLocation() {
        String location = SharedPrefs.getString("", "");
        // An empty stored location starts a location lookup instead of loading the lists.
        if (TextUtils.isEmpty(location)) {
            locationUtil = new LocationUtil(this, locationListener);
        } else {
            refreshFragments();
        }
    }

    private void initViews() {
		initTitleBar();
        workFragment = new NearWorkFragment();
		userFragment = new NearUserFragment();
		List<Fragment> fragments = new ArrayList<Fragment>();
        // Adding order sets the page indices: 0 is the works fragment and 1 the users fragment.
        fragments.add(workFragment);
		fragments.add(userFragment);
		viewPager = (ViewPager) findViewById(R.id.playListViewPager);
		viewPager.setAdapter(new SongAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setOnPageChangeListener(new SquarePageChangeListener(this));
		viewPager.setCurrentItem(0);
		tabGroup = (RadioGroup) findViewById(R.id.sq_near_tabs);
		tabGroup.setOnCheckedChangeListener(new SquareCheckedChangeListener(this));
	}

	final void updateLocation(String locateLongitude, String locateLatitude) {
		NetworkRequestUtil.getAsync(KsingUrls.buildUserLbsLocateUrl(UserSession.getUid(), UserSession.getSid()
				, locateLongitude
				, locateLatitude), this, new SquareRetryCallback(this, locateLongitude, locateLatitude));
	}

	/**
	 * Both pages are reset to 1 before loading, so the results replace the current rows instead of
	 * being appended.
	 */
	final void refreshFragments() {
		userFragment.page = 1;
		workFragment.page = 1;
		userFragment.loadNearUsers();
		workFragment.loadNearWorks();
	}

}
