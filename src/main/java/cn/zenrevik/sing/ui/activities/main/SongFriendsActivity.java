/*
 * Friend-activity feed screen. It loads a per-user JSON list into a pull-to-refresh list.
 * fetchFriends first tries a cache entry no older than one hour and stops there if one exists.
 * Otherwise it paints the stale cache, if any, and requests fresh data through a
 * SongFriendsActivityCallback. parseFriends is the shared path that turns JSON into rows and can
 * save the raw text back to the cache. toggleBottomBar slides the bottom tab bar and the loading
 * layout in or out together.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.songfriend.FriendLive;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.FriendLiveListParser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.FriendLiveAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 歌友动态页
 */
public class SongFriendsActivity extends BaseActivity{
	
	KuwoListView listView;
	FriendLiveAdapter adapter;
	private RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	private LinearLayout bottomLayout;
	private TextView tabOne,tabTwo,tabThree,tabFour,tabSix;
	TextView tabFive;
	/**
	 * Set true when a fetch starts and replaced by the stale-cache parse result. It is false only
	 * when a stale cache existed but gave no rows, and true when there was no cache at all.
	 */
	boolean loading;
	boolean refreshing = false;
	/**
	 * Sent as the string "-1" in the event list URL until something changes it.
	 */
	int cityId = -1;
	
	private View.OnClickListener clickListener = new SongFriendsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_friends);
		this.showTitleText("好友动态");
		initViews();
		initBackButton();
		initViews25();
		loadFriends();
	}

	public void loadFriends() {
		fetchFriends(false, true);
	}

	/**
	 * refresh=false allows the fresh-cache shortcut. fromCache=true paints whatever cache exists
	 * before the network call. The cache key is "SongFriendsList" followed by the user id, so each
	 * user's feed is cached separately.
	 */
	private void fetchFriends(boolean refresh, boolean fromCache) {
		loading = true;
		if (!refresh) {
			// 60 * 60 * 1000 = 3,600,000 ms, one hour. A hit returns before any network request,
			// so the refresh header is not stopped on this path and loading stays true.
			String sFriends = FileCacheUtils.readFileIfFresh("SongFriendsList" + UserSession.getUid(), 60 * 60 * 1000);
			if (sFriends != null) {
				parseFriends(sFriends, false);
				return;
			}
		}
		if (fromCache) {
			String sFriends = FileCacheUtils.readFile("SongFriendsList" + UserSession.getUid());
			// TextUtils.isEmpty treats both a null and an empty cache file as no cache.
			if (!TextUtils.isEmpty(sFriends)) {
				loading = parseFriends(sFriends, false);
			}
		}
		boolean loadingIcon = NetworkRequestUtil.getAsync(KsingUrls.buildActEventListUrl("20141231", "" + cityId),
				this,
				new SongFriendsActivityCallback(this));
		
		// Only when a stale cache was found but showed no rows, the list is still empty, and no
		// request started is the content view shown. With no cache at all, loading is still true
		// and this branch is skipped.
		if (!loading && (adapter == null || adapter.getCount() == 0)) {
			if (!loadingIcon) {
				showContentView();
			}
		}
		if (!loadingIcon) {
			stopRefresh(false);
		}
	}
	
	/**
	 * Passing false marks the list as having no more data and shows the no-data footer. The only
	 * call here passes false.
	 */
	private void setLoadMoreEnabled(boolean enabled) {
		if (listView != null) {
			if (!enabled) {
				listView.setNoDataStatus(true);
				listView.setPullLoadEnable(false);
				listView.setFooterNoData();
			} else {
				listView.setPullLoadEnable(true);
				listView.setNoDataStatus(false);
			}
		}
		
	}
	
	/**
	 * Closes both the load-more footer and the refresh header. Timestamp format is as in
	 * RichListFragment.
	 */
	void stopRefresh(boolean updateTime){
		if (listView != null) {
			refreshing = false;
			listView.stopLoadMore();
			listView.stopRefresh();
			if (updateTime) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
				String time = dateFormat.format(new Date());
				listView.setRefreshTime(time);
			}
		}
	}
	
	/**
	 * Returns true only when a non-empty list was parsed and shown. Any Exception or
	 * OutOfMemoryError gives false and leaves the current list untouched.
	 */
	boolean parseFriends(String sFriends, boolean saveToCache) {
		boolean done = false;
		if (sFriends != null) {
			try {
				FriendLiveListParser parser = new FriendLiveListParser();
				List<FriendLive> friendLives = parser.parseFriendLives(sFriends);
				if (friendLives != null && friendLives.size() > 0) {
					if (emptyLayout.getVisibility() == View.VISIBLE) {
						emptyLayout.setVisibility(View.GONE);
					}
					listView.setVisibility(View.VISIBLE);
					// The cache is written only after the text has parsed into at least one row,
					// so an empty or broken reply never replaces good cached data.
					if (saveToCache) {
						FileCacheUtils.saveFile(sFriends, "SongFriendsList" + UserSession.getUid());
					}
					showFriends(friendLives);
					done = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
			}
		}
		return done;
	}
	
	/**
	 * The first non-empty list creates and attaches the adapter; later lists are swapped into the
	 * existing adapter.
	 */
	private void showFriends(List<FriendLive> friendLives) {
		if (friendLives != null) {
			if (adapter == null) {
				if (this != null) {
					adapter = new FriendLiveAdapter(this, friendLives);
					listView.setAdapter(adapter);
				}
			} else {
				adapter.updateFriends(friendLives);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The refresh path skips the one-hour check but still paints the stale cache before the
	 * network request.
	 */
	@Override
	protected void onContentReady() {
		fetchFriends(true, true);
		
	}

	/**
	 * The empty layout starts visible, and parseFriends hides it once rows arrive. Load-more is
	 * turned off from the start.
	 */
	private void initViews25(){
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_nav_bar_layout);
		tabOne = (TextView) findViewById(R.id.year_song);
		tabTwo = (TextView) findViewById(R.id.year_record);
		tabThree = (TextView) findViewById(R.id.year_market);
		tabFour = (TextView) findViewById(R.id.year_singer);
		tabFive = (TextView) findViewById(R.id.enter_court);
		tabSix = (TextView) findViewById(R.id.song_friends);
		
		tabOne.setOnClickListener(clickListener);
		tabTwo.setOnClickListener(clickListener);
		tabThree.setOnClickListener(clickListener);
		tabFour.setOnClickListener(clickListener);
		tabFive.setOnClickListener(clickListener);
		loadingLayout.setOnClickListener(clickListener);
		tabSix.setOnClickListener(clickListener);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.song_friend_empty_layout);
		emptyLayout.setVisibility(View.VISIBLE);
		listView = (KuwoListView) this.findViewById(R.id.friends_live_list);
		setLoadMoreEnabled(false);
		listView.setOnItemClickListener(new SongFriendsItemClickListener(this));
		listView.setKuwoListViewListener(new SongFriendsRefreshListener(this));
	}
	
	/**
	 * On hide, both views are set GONE right after their slide-out animations start.
	 */
	void toggleBottomBar(boolean show){
		if(show){
			Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
			bottomLayout.startAnimation(bottomAnim);
			bottomLayout.setVisibility(View.VISIBLE);
			Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			loadingLayout.startAnimation(loadingAnim);
			loadingLayout.setVisibility(View.VISIBLE);
		}else{
			Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
			bottomLayout.startAnimation(bottomAnim);
			Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			loadingLayout.startAnimation(loadingAnim);
			bottomLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
