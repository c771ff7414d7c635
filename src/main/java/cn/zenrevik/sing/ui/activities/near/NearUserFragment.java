/*
 * Lists nearby users page by page. loadNearUsers requests the page held in page and gives
 * NearUserCallback this fragment. showUsers replaces the rows for page 1 and appends them for
 * later pages. The page, adapter and refreshing and loadingMore flags are package-visible, and
 * stopRefresh resets the two flags. The list view gets its refresh and item-click listeners in
 * initListView, which runs before any page can be shown.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.NearUser;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 附近歌友fragment
 * 
 */
public class NearUserFragment extends BaseFragment {

    boolean refreshing = false;
	boolean loadingMore = false;
    NearUserAdapter adapter;
	int page = 1;
	private View rootView;
	private KuwoListView listView;
	private boolean selfInList;
	LocationUtil locationUtil;

	LocationUtil.GetLBSSuccListener locationListener = new NearUserLocationListener(this);

	public NearUserFragment() {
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
		loadNearUsers();
	}

	/**
	 * A false result from getAsync is treated as a request that was not sent. If so, a page above
	 * 1 is rolled back so the next pull asks for it again, the error icon appears when nothing is
	 * listed, and the loading indicators stop without a new refresh time.
	 */
	public void loadNearUsers() {
		boolean networkState = NetworkRequestUtil.getAsync(KsingUrls
				.buildUserLbsListUrl(UserSession.getUid(), UserSession.getSid(),
						SharedPrefs.getString("", ""),
						SharedPrefs.getString("", ""),
						page + "", UserSession.isLoggedIn()), App.getInstance(),
				new NearUserCallback(this));
        if( (adapter == null || adapter.getCount() == 0) && !networkState) {
            showErrorIcon();
        }

		if (!networkState) {
			if (page != 1)// 加载下一页，只需要重置索引页码
			{
				page--;
			} else if ((page == 1) && (adapter == null || adapter.getCount() == 0)) {
                showErrorIcon();
			}
			stopRefresh(false);
		}

	}

	/**
	 * Removes only the first entry whose uid matches the signed-in uid and records the find;
	 * selfInList is never reset to false. A null list is ignored.
	 */
	void removeSelfFromList(List<NearUser> users) {
		if (users != null) {
			int selfPosition = -1;
			for (int i = 0; i < users.size(); i++) {
				if (users.get(i).getUid().equals(UserSession.getUid())) {
					selfInList = true;
					selfPosition = i;
					break;
				}
			}
			if (selfPosition != -1) {
				users.remove(selfPosition);
			}
		}
	}

	/**
	 * Does nothing before the list view exists. The adapter is created lazily, and not at all
	 * while the fragment has no activity.
	 */
	void showUsers(List<NearUser> users) {
		if (listView != null) {
			if (adapter == null) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
				adapter = new NearUserAdapter(activity);
				listView.setAdapter(adapter);
			}

			// Page 1 replaces the rows only if it has users. An empty first page keeps the
			// existing rows and shows the no-users message only when nothing is listed. Later
			// pages end the load-more state and append.
			if (page == 1) {
				if (users.size() > 0) {
					adapter.clearUsers();
					adapter.addUsers(users);
					adapter.notifyDataSetChanged();
				} else if( adapter == null || adapter.getCount() == 0) {
                    showError("附近没有歌友");
                }
			} else {
				listView.stopLoadMore();
				adapter.addUsers(users);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initListView() {
		listView = (KuwoListView) rootView.findViewById(R.id.list);
		setPullLoadState(false);
		listView.setKuwoListViewListener(new NearUserRefreshListener(this));
		listView.setOnItemClickListener(new NearUserItemClickListener(this));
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
	void setPullLoadState(boolean show) {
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
