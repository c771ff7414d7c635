/*
 * Fragment form of the friend-activity feed. It has the same cache-then-network flow as
 * SongFriendsActivity but a four-hour freshness window. onCreateView inflates the layout, wires
 * the tabs and list in initViews, and calls loadFriends. fetchFriends may paint a cached copy of
 * the per-user JSON and then requests fresh data through a SongFriendsFragmentCallback. When
 * nothing can be shown it shows the base error icon, and onRetry refetches without the freshness
 * shortcut.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.songfriend.FriendLive;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.FriendLiveListParser;
import cn.zenrevik.sing.ui.adapter.FriendLiveAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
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
public class SongFriendsFragment extends BaseFragment{
	
	private View rootView;
	KuwoListView listView;
	FriendLiveAdapter adapter;
	private RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	private LinearLayout bottomLayout;
	private TextView tabOne,tabTwo,tabThree,tabFour,tabSix;
	TextView tabFive;
	/**
	 * Set true when a fetch starts and replaced by the stale-cache parse result. It is false only
	 * when a cache existed but showed no rows.
	 */
	boolean loading;
	boolean refreshing = false;
	int cityId = -1;
	
	private View.OnClickListener clickListener = new FragmentTabClickListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root of song_friend_fragment
		// are not applied against the container.
		rootView = inflater.inflate(R.layout.song_friend_fragment, null);
		// The base class initViews(View) runs first, then this class's own no-argument initViews,
		// which finds views in rootView and so needs it set.
		initViews(rootView);
		initViews();
		loadFriends();
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void loadFriends() {
		fetchFriends(false, true);
	}

	/**
	 * The cache key is "SongFriendsList" followed by the user id, the same key SongFriendsActivity
	 * uses, so both screens read and write one shared entry.
	 */
	private void fetchFriends(boolean refresh, boolean fromCache) {
		loading = true;
		if (!refresh) {
			// 60 * 60 * 1000 * 4 = 14,400,000 ms, four hours. A hit returns early with no request
			// and no stopRefresh call.
			String sFriends = FileCacheUtils.readFileIfFresh("SongFriendsList" + UserSession.getUid(), 60 * 60 * 1000 * 4);
			if (sFriends != null) {
				parseFriends(sFriends, false);
				return;
			}
		}
		if (fromCache) {
			String sFriends = FileCacheUtils.readFile("SongFriendsList" + UserSession.getUid());
			if (!TextUtils.isEmpty(sFriends)) {
				loading = parseFriends(sFriends, false);
			}
		}
		// getActivity() is dereferenced here, so this must run while the fragment is attached.
		boolean loadingIcon = NetworkRequestUtil.getAsync(KsingUrls.buildActEventListUrl("20141231", "" + cityId),
				getActivity().getApplicationContext(),
				new SongFriendsFragmentCallback(this));
		
		// With a cache that showed no rows, an empty list and no request started, the error icon
		// appears so the user can trigger onRetry. With no cache at all, loading stays true and
		// the icon is not shown.
		if (!loading && (adapter == null || adapter.getCount() == 0)) {
			if (!loadingIcon) {
				showErrorIcon();
			}
		}
		if (!loadingIcon) {
			stopRefresh(false);
		}
	}
	
	/**
	 * Passing false shows the no-data footer and turns off pull-to-load. The only call here passes
	 * false.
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
	 * Guarded on listView so it can be called before onCreateView has set the list.
	 */
	final void stopRefresh(boolean updateTime){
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
	 * Returns true only when at least one row was parsed and shown. Exceptions and
	 * OutOfMemoryError give false and leave the list as it was.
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
					// The cache is saved only after a successful, non-empty parse.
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
	
	private void showFriends(List<FriendLive> friendLives) {
		if (friendLives != null) {
			// The adapter is created on the first non-empty list while attached. If getActivity()
			// is null nothing is shown, and a later call can create it.
			if (adapter == null) {
				if (getActivity() != null) {
					adapter = new FriendLiveAdapter(getActivity(), friendLives);
					listView.setAdapter(adapter);
				}
			} else {
				adapter.updateFriends(friendLives);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Refresh path: skips the four-hour check but still paints the stale cache first.
	 */
	@Override
	protected void onRetry() {
		this.fetchFriends(true, true);
	}
	
	private void initViews(){
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_nav_bar_layout);
		tabOne = (TextView) rootView.findViewById(R.id.year_song);
		tabTwo = (TextView) rootView.findViewById(R.id.year_record);
		tabThree = (TextView) rootView.findViewById(R.id.year_market);
		tabFour = (TextView) rootView.findViewById(R.id.year_singer);
		tabFive = (TextView) rootView.findViewById(R.id.enter_court);
		tabSix = (TextView) rootView.findViewById(R.id.song_friends);
		tabOne.setOnClickListener(clickListener);
		tabTwo.setOnClickListener(clickListener);
		tabThree.setOnClickListener(clickListener);
		tabFour.setOnClickListener(clickListener);
		tabFive.setOnClickListener(clickListener);
		loadingLayout.setOnClickListener(clickListener);
		tabSix.setOnClickListener(clickListener);
		// The empty layout starts visible and is hidden by parseFriends once rows are shown.
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.song_friend_empty_layout);
		emptyLayout.setVisibility(View.VISIBLE);
		listView = (KuwoListView) rootView.findViewById(R.id.friends_live_list);
		setLoadMoreEnabled(false);
		listView.setOnItemClickListener(new SongFriendsFragmentItemClickListener(this));
		listView.setKuwoListViewListener(new FragmentRefreshListener(this));
	}
	
	/**
	 * Uses getActivity() for animations, so it needs an attached fragment.
	 */
	void toggleBottomBar(boolean show){
		if(show){
			Animation bottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
			bottomLayout.startAnimation(bottomAnim);
			bottomLayout.setVisibility(View.VISIBLE);
			Animation loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
			loadingLayout.startAnimation(loadingAnim);
			loadingLayout.setVisibility(View.VISIBLE);
		}else{
			Animation bottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
			bottomLayout.startAnimation(bottomAnim);
			Animation loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
			loadingLayout.startAnimation(loadingAnim);
			bottomLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
