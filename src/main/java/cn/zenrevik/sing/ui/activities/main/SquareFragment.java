/*
 * Builds and fills the square tab. onCreateView wires the header pagers and the list, shows the
 * cached banner, then requests the banner (reply to SquareFragmentHandler) and the chosen
 * province's works (reply to SquareDataHandler). Two RepeatHandler timers drive the pagers:
 * flipTimer is created with the fragment and flips the category pages, while bannerTimer is
 * rebuilt each time showData accepts banner data. onDestroy stops both timers.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.timer.RepeatHandler;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SongsetFocus;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.XiaoKuRecommendMoreParser;
import cn.zenrevik.sing.ui.adapter.FocusAdapter;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;
import cn.zenrevik.sing.ui.emoji.ViewPagerAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The square tab: a banner pager, a pager of two pages of category buttons, and the works of the
 * chosen province ("square_province", "0" for all) as XiaoKuRecommendAdapter lays them out.
 */
public class SquareFragment extends BaseFragment {

	KuwoListView listView;
	XiaoKuRecommendAdapter adapter;
	/**
	 * Set once any works list has been shown; it decides whether a failed request shows the error
	 * icon.
	 */
	boolean dataLoaded;
	ViewPager bannerPager;
	/**
	 * Current banner page, reset to 0 whenever a new banner adapter is set.
	 */
	int bannerIndex;
	ViewPager flipPager;
	int flipIndex;
	/**
	 * Null until the first banner is shown. Each time showData accepts data, the old timer is
	 * stopped and a new one is created.
	 */
	private RepeatHandler bannerTimer;
	private RepeatHandler flipTimer = new RepeatHandler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not applied.
		View rootView = inflater.inflate(R.layout.fragment_square, null);
		initViews(rootView);
		// One listener instance serves the title button and all eight category buttons.
		View.OnClickListener clickListener = new SquareFragmentClickListener(this);
		rootView.findViewById(R.id.btn_right).setOnClickListener(clickListener);

		View header = inflater.inflate(R.layout.square_header, null);
		bannerPager = (ViewPager) header.findViewById(R.id.vp_square_focus);
		bannerPager.setOnPageChangeListener(new SquareFragmentPageChangeListener(this));
		flipPager = (ViewPager) header.findViewById(R.id.vp_square_class);
		// The two pages of category buttons (square_class_page1/2) come from one layout and move to
		// the pager.
		ViewGroup classPages = (ViewGroup) inflater.inflate(R.layout.square_class_pages, null);
		classPages.findViewById(R.id.tv_gxdt).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_rmjq).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_zxgc).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_zwp).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_gdmXK).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_square_more_banner).setOnClickListener(clickListener);
		classPages.findViewById(R.id.btn_square_publish).setOnClickListener(clickListener);
		classPages.findViewById(R.id.tv_nearby).setOnClickListener(clickListener);
		List<View> pages = new ArrayList<View>();
		pages.add(classPages.findViewById(R.id.square_class_page1));
		pages.add(classPages.findViewById(R.id.square_class_page2));
		// The pages must leave their parent before the pager adds them; Android refuses to add a
		// view that still has a parent.
		classPages.removeAllViews();
		flipPager.setAdapter(new ViewPagerAdapter(pages));
		// 5000 ms per category flip, slower than the banner's 4000.
		flipTimer.intervalMillis = 5000;
		flipTimer.start(new SquareFragmentPageFlipper(this));

		listView = (KuwoListView) rootView.findViewById(R.id.lv_square);
		// The header is added before any adapter is set, which older ListView versions require;
		// parseSquareData sets the adapter later.
		listView.addHeaderView(header);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setKuwoListViewListener(new SquareFragmentListViewListener(this));

		// fetched=false shows the cached banner without writing it back to the cache.
		showData(FileCacheUtils.readFile("squareFocus"), false);
		NetworkRequestUtil.getAsync(KsingUrls.buildHomeFocusUrl(), getActivity(), new SquareFragmentHandler(this));
		// refresh=false makes the first load also show this province's cached list.
		loadSquareData(false, SharedPrefs.getString("square_province", "0"));
		return rootView;
	}

	/**
	 * Loads the works of a province. A first load shows the cached list of that province at once.
	 */
	public void loadSquareData(boolean refresh, String province) {
		// The cache key is "SquareData" plus the province, for example "SquareData0" for all
		// provinces, so each province keeps its own list.
		if (!refresh) {
			String cache = FileCacheUtils.readFile("SquareData" + province);
			if (!TextUtils.isEmpty(cache)) {
				parseSquareData(cache);
			}
		}
		// getAsync returning false means no request was sent: the pull ends and, if nothing has
		// been shown yet, the error icon appears.
		if (!NetworkRequestUtil.getAsync(KsingUrls.buildIndexWorksByRegionUrl(province, "0"), getActivity(),
				new SquareDataHandler(this, province))) {
			setRefreshing(false);
			if (!dataLoaded) {
				showLoadFailed();
			}
		}
	}

	/** False when the text holds no list; the list on screen then stays. */
	final boolean parseSquareData(String content) {
		try {
			XiaoKuRecommendMore more = new XiaoKuRecommendMoreParser().parse(content);
			if (more.getList() == null) {
				return false;
			}
			// Each success replaces the adapter instead of appending rows, so the list shows only
			// the latest data.
			adapter = new XiaoKuRecommendAdapter(getActivity(), more.getList());
			listView.setAdapter(adapter);
			dataLoaded = true;
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Shows the banner ("list" of SongsetFocus) and turns it every 4 s; only fetched text is
	 * cached.
	 */
	final void showData(String content, boolean fetched) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		List<SongsetFocus> focus;
		try {
			// The body must be an object whose "list" field is a SongsetFocus array; text that is
			// not JSON throws JSONException, and the banner keeps its current pages.
			focus = JSON.parseArray(JSON.parseObject(content).getString("list"), SongsetFocus.class);
		} catch (JSONException e) {
			return;
		}
		// An empty list also keeps the old banner and is not cached.
		if (focus == null || focus.size() == 0) {
			return;
		}
		// Cached only after it parsed to a non-empty list, so a bad reply never overwrites a good
		// cache.
		if (fetched) {
			FileCacheUtils.saveFile(content, "squareFocus");
		}
		List<View> views = new ArrayList<View>();
		for (SongsetFocus item : focus) {
			ImageView view = new ImageView(getActivity());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Universal Image Loader fetches asynchronously, so each page stays blank until its
			// image arrives.
			ImageLoader.getInstance().displayImage(item.getAttach(), view);
			views.add(view);
		}
		bannerPager.setAdapter(new FocusAdapter(getActivity(), views, focus));
		bannerIndex = 0;
		// Stopping the old timer first keeps two timers from advancing the banner at once.
		if (bannerTimer != null) {
			bannerTimer.stop();
		}
		bannerTimer = new RepeatHandler();
		bannerTimer.intervalMillis = 4000;
		bannerTimer.start(new SquareFragmentBannerTask(this, views));
	}

	/** Ends a pull-to-refresh; the refresh time is stamped when the data arrived. */
	final void setRefreshing(boolean updated) {
		listView.stopRefresh();
		if (updated) {
			// Formats the device's current time with a two-digit year in the default locale; a
			// failed refresh keeps the previous time.
			listView.setRefreshTime(new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		}
	}

	final void hideLoading() {
		hideAll();
	}

	final void showLoadFailed() {
		showErrorIcon();
	}

	@Override
	protected void onRetry() {
		// Retries use refresh=true, which skips the cache, and read the saved province each time,
		// so a newly chosen province takes effect.
		loadSquareData(true, SharedPrefs.getString("square_province", "0"));
	}

	final void openCategory(int type) {
		Intent intent = new Intent(getActivity(), SquareClassActivity.class);
		// SquareClassActivity gets the category number under the "type" extra.
		intent.putExtra("type", type);
		startActivity(intent);
	}

	final void showToast(int resId) {
		ToastUtils.showShortRes(resId);
	}

	/** The right title button picks the province; MainActivity takes the result (5858). */
	final void onRightButtonClick() {
		Bundle bundle = new Bundle();
		bundle.putString("from", "main");
		ActivityNavigator.startActivityForResult(getActivity(), ChooseProvinceActivity.class, bundle, 5858);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// flipTimer is never null; bannerTimer exists only after showData has accepted data.
		flipTimer.stop();
		if (bannerTimer != null) {
			bannerTimer.stop();
		}
	}
}
