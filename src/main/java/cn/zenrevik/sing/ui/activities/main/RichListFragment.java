/*
 * Shows a wealth ranking, held as a list of RichBean groups, in a pull-to-refresh list.
 * onCreateView inflates the layout, sets up the list and calls loadRanking(false). That call draws
 * the "RichListRank" file cache entry at once when it exists, then always starts a network request
 * whose reply goes to a RichListCallback built with this fragment. A retry goes through
 * loadRanking(true), which skips the cache. The adapter is created from the first data shown and
 * updated in place after that.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.RichBeanListsParser;
import cn.zenrevik.sing.ui.adapter.RichListAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RichListFragment extends BaseFragment {
	
	private View rootView;
	private KuwoListView listView;
	/**
	 * Only cleared here, by stopRefresh; no code in this class sets it to true.
	 */
	boolean refreshing;//是否正在刷新
	/**
	 * Written only on the non-refresh path of loadRanking, so a refresh keeps the value from the
	 * first load: a failed refresh shows the error icon only if that first load also found no
	 * cache.
	 */
	boolean cacheMissing;
	RichListAdapter adapter;
	
	private Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_rank_lists, container, false);
	    initViews(rootView);
		initListView();
	    loadRanking(false);

		return rootView;
	}
	

	/**
	 * The cache is read only when refresh is false; the network request is started either way.
	 * When getAsync returns false the request is treated as not started, so the pull-to-refresh
	 * header is closed without updating its time.
	 */
	private void loadRanking(boolean refresh) {
		if (!refresh) {
			String rLists = FileCacheUtils.readFile("RichListRank");
			if (rLists != null) {
				cacheMissing = false;
				parseRichList(rLists);
			} else {
				cacheMissing = true;
			}
		}
		
		boolean loadingIcon = NetworkRequestUtil.getAsync(KsingUrls.buildWealthRankingUrl(),
				activity,
				new RichListCallback(this));
		
		if (!loadingIcon && cacheMissing) {
			showErrorIcon();
		}
		if (!loadingIcon) {
			stopRefresh(false);
		}
		
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadRanking(true);
	}
	
	/**
	 * A fastjson JSONException is printed and swallowed. A null or empty result leaves the current
	 * list as it was, so a bad cache or reply never blanks data already shown.
	 */
	void parseRichList(String rRankings) {
		RichBeanListsParser parser = new RichBeanListsParser();	
		List<List<RichBean>> richLists = null;
		try {
			richLists = parser.parseRichLists(rRankings);
		
			if (richLists != null && richLists.size() > 0) {
				showRichList(richLists);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The adapter is built once, on the first non-empty data. That step is skipped while activity
	 * is null, and the next call then tries again. Later calls swap the data into the same adapter
	 * and notify it, which keeps the list's scroll state.
	 */
	private void showRichList(List<List<RichBean>> richLists) {
		if (adapter == null) {
			if (activity != null) {
				adapter = new RichListAdapter(activity, richLists, true);
				listView.setAdapter(adapter);
			}
		} else {
			adapter.updateData(richLists);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void initListView() {
		listView = (KuwoListView) rootView.findViewById(R.id.rank_lists);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setKuwoListViewListener(new RichRefreshListener(this));
	}
	
	/**
	 * The null check covers calls that arrive before onCreateView has set listView. When
	 * updateTime is true, the header time is stamped in the device locale as a two-digit year,
	 * month, day, hours, minutes and seconds.
	 */
	final void stopRefresh(boolean updateTime){
		if (listView != null) {
			refreshing = false;
			listView.stopRefresh();
			if (updateTime) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
				String time = dateFormat.format(new Date());
				listView.setRefreshTime(time);
			}
		}
	}
	
	
}
