/*
 * Shows a list of recommended works. First display and retry run loadWorks(false): a cached copy
 * less than an hour old is used if it parses. Otherwise fetchWork(true) shows any older cached
 * copy and requests fresh data, and FamilyWorkCallback handles the response. loadWorks(true) skips
 * the cache and goes straight to the network. The error icon appears only when nothing could be
 * shown from the cache and the request could not start.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.XiaoKuRecommendMoreParser;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FamilyWorkFragment extends BaseFragment {

	private View rootView;
	
	KuwoListView listView;
	XiaoKuRecommendAdapter workAdapter;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Tells fetchWork whether the list already has content, which decides whether a failed start
	 * shows the error icon.
	 */
	boolean hasCache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_family_work, null);
		initViews(rootView);
		initImageLoader();
		initListView();
		onRetry();
		return rootView;
	}
	
	@Override
	protected void onRetry() {
		super.onRetry();
		loadWorks(false);
	}
	
	void loadWorks(boolean refreshing) {
		if (refreshing) {
			fetchWork(false);
		} else {
			// 3600000 ms is one hour; older cache files are not read here.
			String result = FileCacheUtils.readFileIfFresh("familyWorkData",
					3600000L);
			// An empty or unparsable fresh cache falls through to the network, which first tries
			// the cache again without an age limit.
			if (TextUtils.isEmpty(result) || !parseWork(result)) {
				fetchWork(true);
			}
		}
	}
	
	void fetchWork(boolean message) {
		// On the refresh path this stays true, so a failed start only stops the spinners and never
		// shows the error icon.
		hasCache = true;
		if (message) {
			hasCache = loadCache();
		}
		String url = KsingUrls.buildIndexWorksFmUrl();
		boolean isSuccess = NetworkRequestUtil.getAsync(url, getActivity(),
				new FamilyWorkCallback(this));
		if (!hasCache && !isSuccess) {
			showErrorIcon();
		}
		// When no request started, no callback will stop the indicators, so they are stopped here.
		if (!isSuccess) {
			updateListView(false);
		}
	}

	/**
	 * Returns true only for a non-empty list with the fragment attached. Each success replaces the
	 * adapter. Only JSONException is caught; other parse errors pass to the caller.
	 */
	boolean parseWork(String result) {
		boolean hasData = false;
		try {
			XiaoKuRecommendMore xiaoKuRecommendMore = new XiaoKuRecommendMoreParser()
					.parse(result);
			if ((xiaoKuRecommendMore.getList() != null)
					&& (xiaoKuRecommendMore.getList().size() != 0)) {
				if (getActivity() == null) {
					return false;
				}
				workAdapter = new XiaoKuRecommendAdapter(getActivity(),xiaoKuRecommendMore.getList());
				listView.setAdapter(workAdapter);
				hasData = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return hasData;
	}
	
	private boolean loadCache() {
		// Reads the cache regardless of age.
		String result = FileCacheUtils.readFile("familyWorkData");
		boolean isSuccess = false;
		if (!TextUtils.isEmpty(result)) {
			isSuccess = parseWork(result);
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	void updateListView(boolean isSuccess) {
		// Both indicators are stopped, since either one may be showing.
		listView.stopLoadMore();
		listView.stopRefresh();
		if (isSuccess) {
			String formatStr = "yy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr,
					Locale.getDefault());
			String now = sdf.format(new Date());
			listView.setRefreshTime(now);
		}
	}

	private void initListView() {
		listView = (KuwoListView) rootView.findViewById(R.id.list_recommend);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setKuwoListViewListener(new FamilyWorkRefreshListener(this));
		// Relies on initImageLoader having run first in onCreateView; otherwise this listener
		// would get a null loader.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));

	}
	
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_default_user_icon).cacheOnDisc()
				.cacheInMemory().showImageForEmptyUri(R.drawable.ic_default_user_icon)
				.showImageOnFail(R.drawable.ic_default_user_icon).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();

	}
}
