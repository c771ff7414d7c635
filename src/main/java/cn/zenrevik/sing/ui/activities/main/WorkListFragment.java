package cn.zenrevik.sing.ui.activities.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.MtvRankParser;
import cn.zenrevik.sing.ui.activities.RankSecondWorkActivity;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The works ranking page of the rank tab: four rows (24 hours, 7 days, 30 days, total), each a
 * few works of that ranking; a row's title opens the whole ranking.
 */
public class WorkListFragment extends BaseFragment {

	Activity activity;
	private KuwoListView listView;
	WorkRankAdapter adapter;
	/** True until a ranking is shown; only then do loading and failure views appear. */
	boolean firstLoad = true;
	boolean isRefreshing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rank, null);
		initViews(rootView);
		listView = (KuwoListView) rootView.findViewById(R.id.rank_list_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setKuwoListViewListener(new WorkListListViewListener(this));
		loadWorkList(false);
		return rootView;
	}

	/** A first load shows the cached ranking at once. */
	final void loadWorkList(boolean refresh) {
		if (!refresh) {
			String cache = FileCacheUtils.readFile("WorkListPank");
			if (!TextUtils.isEmpty(cache)) {
				try {
					List<List<MTV>> mtvs = new MtvRankParser().parse(cache);
					if (mtvs != null && mtvs.size() > 0) {
						showRankList(mtvs);
					}
				} catch (JSONException e) {
				}
			}
		}
		if (!NetworkRequestUtil.getAsync(KsingUrls.buildWorksIndexRankingUrl(), activity, new WorkListHandler(this))) {
			setRefreshing(false);
			if (firstLoad) {
				showLoadFailed();
			}
		}
	}

	final void showRankList(List<List<MTV>> mtvs) {
		firstLoad = false;
		if (adapter == null) {
			adapter = new WorkRankAdapter(this, activity, mtvs);
			listView.setAdapter(adapter);
		} else {
			adapter.updateWorks(mtvs);
			adapter.notifyDataSetChanged();
		}
	}

	/** Ends a pull-to-refresh; the refresh time is stamped when the data arrived. */
	final void setRefreshing(boolean updated) {
		isRefreshing = false;
		listView.stopRefresh();
		if (updated) {
			listView.setRefreshTime(new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		}
	}

	final void hideLoading() {
		hideAll();
	}

	final void showLoadFailed() {
		showErrorIcon();
	}

	final void showErrorText(String text) {
		showError(text);
	}

	@Override
	protected void onRetry() {
		loadWorkList(true);
	}

	/** The work ids of a row, in order, as the player takes them. */
	final String[] findActivityForWork(List works) {
		String[] kids = new String[works.size()];
		for (int i = 0; i < kids.length; i++) {
			kids[i] = ((MTV) works.get(i)).wid;
		}
		return kids;
	}

	/** type is the ranking RankSecondWorkActivity loads: "1" 24 hours and so on. */
	final void openRankList(String title, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("type", type);
		ActivityNavigator.startActivity(activity, RankSecondWorkActivity.class, bundle);
	}
}
