/*
 * Lists nearby works page by page. loadNearWorks requests the page held in page and gives
 * NearWorkCallback this fragment. showWorks replaces the rows for page 1 and appends them for
 * later pages. playWorks opens the player on the tapped work with the ids of every listed work.
 * The page, adapter and loading flags are package-visible, and stopRefresh resets the flags.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.NearWork;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NearWorkFragment extends BaseFragment {

	/**
	 * 下拉刷新状态
	 */
    boolean refreshing = false;
	/**
	 * 上拉刷新状态
	 */
	boolean loadingMore = false;

    NearWorkAdapter adapter;
	/**
	 * 加载页码
	 */
	int page = 1;
	private View rootView;

	private KuwoListView listView;
	LocationUtil locationUtil;

	LocationUtil.GetLBSSuccListener locationListener = new NearWorkLocationListener(this);

	public NearWorkFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.common_listview_layout, null);
		initViews(rootView);
		showLoading();
		initListView();
		return rootView;
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadNearWorks();
	}

	/**
	 * A false result from getAsync is treated as a request that was not sent. The indicators stop
	 * first, then a page above 1 is rolled back so the next pull retries it, and page 1 with
	 * nothing listed shows the error icon.
	 */
	public void loadNearWorks() {
		boolean networkState = NetworkRequestUtil.getAsync(KsingUrls
				.buildWorkLbsListUrl(UserSession.getUid(), UserSession.getSid(),
						SharedPrefs.getString("", ""),
						SharedPrefs.getString("", ""),
						page + ""), App.getInstance(),
				new NearWorkCallback(this));
		if ((adapter == null || adapter.getCount() == 0) && !networkState) {
            showErrorIcon();
		}
		if (!networkState) {
			stopRefresh(false);
			if (page != 1)// 加载下一页，只需要重置索引页码
			{
				page--;
			} else if ((page == 1) && (adapter == null || adapter.getCount() == 0)) {
                showErrorIcon();
			}

		}
	}

	void showWorks(List<NearWork> works) {
		if (listView != null) {
			if (adapter == null) {
				// Built on MainActivity's instance rather than this fragment's activity, so the
				// adapter is created even before the fragment is attached.
				adapter = new NearWorkAdapter(MainActivity.getInstance());
				listView.setAdapter(adapter);
			}
			// An empty first page keeps the existing rows and shows the no-works message only when
			// nothing is listed; later pages end the load-more state and append.
			if (page == 1) {
				if (works.size() > 0) {
					adapter.clear();
					adapter.addWorks(works);
					adapter.notifyDataSetChanged();
				} else if (adapter == null || adapter.getCount() == 0) {
                    showError("附近没有作品");
                }
			} else {
				listView.stopLoadMore();
				adapter.addWorks(works);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initListView() {
		listView = (KuwoListView) rootView.findViewById(R.id.list);
		setPullLoadState(false);
		listView.setKuwoListViewListener(new NearWorkRefreshListener(this));
		listView.setOnItemClickListener(new NearWorkItemClickListener(this));
	}

	/**
	 * The id array runs parallel to works, so position still points at the tapped work. Works with
	 * an empty id leave a null slot. "sq-near" is passed to the player along with the array.
	 */
	final void playWorks(int position, List<NearWork> works) {
		String[] list = new String[works.size()];
		for (int i = 0; i < works.size(); i++) {
			if (!TextUtils.isEmpty(works.get(i).getWid())) {
				list[i] = works.get(i).getWid();
			}
		}
		ActivityNavigator.openWorkPlayer(MainActivity.getInstance(), list, position,
				"sq-near");
	}

	/**
	 * Clears both loading flags and stops the list's indicators; passing true also records the
	 * current time as the last refresh time.
	 */
	void stopRefresh(boolean refreshTime) {
		if (listView != null) {
			refreshing = false;
			loadingMore = false;
			listView.stopLoading();
			if (refreshTime) {
				String time = new SimpleDateFormat(
						"", Locale.getDefault())
						.format(new Date());
				listView.setRefreshTime(time);
			}
		}
	}

	/**
	 * true enables pulling to load more; false disables it and shows the no-data footer.
	 */
	final void setPullLoadState(boolean show) {
		if (listView != null) {
			if (show) {
				listView.setPullLoadEnable(true);
				listView.setNoDataStatus(false);
			} else {
				listView.setNoDataStatus(true);
				listView.setPullLoadEnable(false);
				listView.setFooterNoData();
			}
		}
	}
}
