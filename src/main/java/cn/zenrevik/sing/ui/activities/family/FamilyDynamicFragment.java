/*
 * Shows a paged feed of family activity, with a header card for the logged-in user's own family
 * and a footer hint that loads more. loadData builds the request URL from the shared page counter
 * and sends it with a DynamicRequestCallback. parseDynamics turns the response into rows, turns
 * paging on or off, and fills or hides the header card. showDynamics either replaces the adapter's
 * data, on page 1, or appends to it, on later pages. The fields page, isLoadingMore, isRefreshing,
 * dynamicAdapter and familyInfo carry state from one request to the next, and stopRefresh resets
 * the two flags.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FamilyDynamic;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.parser.FamilyDynamicParser;
import cn.zenrevik.sing.ui.adapter.FamilyDynamicAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 家族动态页
 *
 */
public class FamilyDynamicFragment extends BaseFragment{
	
	/* 加载图片设置 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**
	 * These options add a rounded-corner displayer with radius 8 and also cache images in memory.
	 */
	private DisplayImageOptions displayOptions;
	
	private LinearLayout familyInfoLayout;
	private ImageView familyPic;
	private TextView familyNameText;
	private TextView familyIdText;
	private TextView familyLevelText;
	private TextView familyStatusText;
	private RelativeLayout myFamilyLayout;
	
	private final int pageStart = 1;
	private final int typeAll = 0;
	private final int typeMine = 2;
	private final int typeOther = 3;
	private final int pageSize = 20;
	/**
	 * The page number goes into the next request. loadData steps it back by one when a request for
	 * a later page cannot be sent.
	 */
	int page = pageStart;
	
	FamilyDynamicAdapter dynamicAdapter;
	KuwoListView listView;
	boolean isLoadingMore = false;
	boolean isRefreshing = false;
	/**
	 * familyInfo holds the user's family from the last parsed response, or null if there is none.
	 */
	FamilyInfo familyInfo;
	
	private TextView loadMoreText;
	private View footerView;
	private View headerLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_family_dynamic, null);
		
		initBaseViews(rootView);
		initImageOptions();
		initListView(rootView);
		// loadData runs after initListView, so listView already exists when a failed send calls
		// stopRefresh.
		loadData();
		return rootView;
	}

	private void initListView(View rootView) {
		headerLayout = getActivity().getLayoutInflater().inflate(R.layout.item_dynamic_header, null);
		myFamilyLayout = (RelativeLayout) headerLayout.findViewById(R.id.lay_myfamily);
		myFamilyLayout.setOnClickListener(clickListener);
		familyInfoLayout = (LinearLayout) headerLayout.findViewById(R.id.lay_family_info);
		familyPic = (ImageView) headerLayout.findViewById(R.id.family_icon);
		familyNameText = (TextView) headerLayout.findViewById(R.id.text_family_name);
		familyIdText = (TextView) headerLayout.findViewById(R.id.text_family_id);
		familyLevelText = (TextView) headerLayout.findViewById(R.id.text_family_level);
		familyStatusText = (TextView) headerLayout.findViewById(R.id.text_family_status);
		
		footerView = getActivity().getLayoutInflater().inflate(R.layout.kuwo_listview_footer, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.kuwo_xlistview_footer_hint_textview);
		loadMoreText.setOnClickListener(clickListener);
		
		listView = (KuwoListView) rootView.findViewById(R.id.kuwo_listview);
		// This call comes after listView is assigned. Otherwise its null check would skip it and
		// load-more would stay in its default state.
		setLoadMoreEnabled(false);
		// The footer layout is added as a header view before headerLayout. That puts the load-more
		// hint above the family card, and both come before the adapter's rows.
		listView.addHeaderView(footerView);
		listView.addHeaderView(headerLayout);
		listView.setKuwoListViewListener(new DynamicRefreshListener(this));
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
	}
	
	/**
	 * The refresh time uses a two-digit year, then month and day, then 24-hour time with seconds,
	 * in the default locale.
	 */
	private void stopRefresh(boolean setTime) {
		if (listView != null) {
			isLoadingMore = false;
			isRefreshing = false;
			listView.stopRefresh();
			if (setTime) {
				String dateStr = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
				listView.setRefreshTime(dateStr);
			}
		}
	}
	
	/**
	 * Enabling clears the no-data status before turning on pull-to-load. Disabling marks no data,
	 * turns pull-to-load off and sets the footer to its no-data look.
	 */
	private void setLoadMoreEnabled(boolean enabled) {
		if (listView != null) {
			if (enabled) {
				listView.setPullLoadEnable(true);
				listView.setNoDataStatus(false);
			} else {
				listView.setNoDataStatus(true);
				listView.setPullLoadEnable(false);
				listView.setFooterNoData();
			}
		}
	}
	
	@Override
	protected void loadData() {
		// If the fragment is not attached to an activity, it sends nothing and changes no state.
		if (getActivity() == null) {
			return;
		}
		
		String url;
		// A logged-in user's uid and sid go into the URL. A guest sends empty strings, and the
		// third argument is empty either way.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			url = KsingUrls.buildFamilyActAllUrl(user.uid, user.sid, "", "" + page);
		} else {
			url = KsingUrls.buildFamilyActAllUrl("", "" , "", "" + page);
		}
		
		// getAsync returns whether the request was actually sent, and isSend decides every failure
		// branch below.
		boolean isSend = NetworkRequestUtil.getAsync(url, getActivity(), new DynamicRequestCallback(this));

		
		// The load-failed view appears only while no rows are shown, so a failed load-more keeps
		// the current list on screen.
		if (dynamicAdapter == null || dynamicAdapter.getCount() == 0) {
			if (!isSend) {
				showLoadFailed();
			}
		}
		
		// When the send fails, a page above the first is rolled back, for example 3 becomes 2, so
		// a retry asks for the same page. Then the refresh UI is stopped without a new time.
		if (!isSend) {
			if (page != pageStart) {
				page--;
			}
			stopRefresh(false);
		}
	}
	
	/* 解析成功返回true，否则返回false */
	private boolean parseDynamics(String response) {
		
		// 成功请求到动态列表数据
		if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
			// Only text that starts with "{" is parsed.
			try {
				List<FamilyDynamic> dynamics = new FamilyDynamicParser().parse(response);
				if (dynamics != null) {
					if (dynamics.size() > 0) {
						// A short page means there is nothing more to load. For example, 12 rows
						// turns load-more off, while exactly 20 turns it on.
						if (dynamics.size() < pageSize) {
							setLoadMoreEnabled(false);
						} else {
							setLoadMoreEnabled(true);
						}
						showDynamics(dynamics);
					} else if (dynamics.size() == 0 && (familyInfo == null || familyInfo.getId() == null)){
						showTip("暂无内容");
					}
				}
				// The same response is parsed again as a DefaultBean, and its myfamily field is
				// read as the user's FamilyInfo.
				if (UserSession.isLoggedIn()) {
					DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
					
					familyInfo = JSON.parseObject(bean.getMyfamily(), FamilyInfo.class);
					if (familyInfo != null && familyInfo.getId() != null) {
					    // 用户有家族
					    familyInfoLayout.setVisibility(View.VISIBLE);
						UserSession.setFamilyInfo(familyInfo);
						imageLoader.displayImage(familyInfo.getPic(), familyPic, displayOptions);
						familyNameText.setText(familyInfo.getName());
						familyIdText.setText("(" + familyInfo.getId() + ")");
						if (getActivity() != null) {
							// The level picks a string resource named badge_<level>, for example
							// badge_3. If no such resource exists, getString fails, the catch
							// below handles it, and the method returns false.
							int resId = getActivity().getResources().getIdentifier("badge_" + familyInfo.getLevel(), "string", getActivity().getPackageName()); 
							familyLevelText.setText("家族等级：" + getActivity().getString(resId));
						}
						// 状态为0表示正在申请加入
						if (familyInfo.getStatus() == 0) {
							familyStatusText.setText("我正在申请加入的家族");
						} else {
							familyStatusText.setText("我的家族");
						}
					} else {
					    // 用户无家族
					    familyInfoLayout.setVisibility(View.GONE);
						UserSession.clearFamilyInfo();
					}
				} else {
				    // 未登录
				    familyInfoLayout.setVisibility(View.GONE);
					UserSession.clearFamilyInfo();
				}
				// This returns true even when the parser gave a null list and so no rows changed.
				return true;
			} catch (Exception e) {
				// 数据异常,解析失败
			}
		} else if ((TextUtils.isEmpty(response) || !response.startsWith("{")) && dynamicAdapter == null) {
		    // 请求失败
			showTip("数据异常，请重试");
		}
		// It gets here after a caught exception, or after empty or non-JSON text. In that second
		// case the error tip appears only while dynamicAdapter has not been created yet.
		return false;
	}
	
	private void showDynamics(List<FamilyDynamic> dynamics) {
		if (dynamics == null) {
			return;
		}
		
		// The adapter is created once, on the first non-empty page, and is reused after that. It
		// needs an attached activity.
		if (dynamicAdapter == null) {
			if (getActivity() == null) {
				return;
			}
			dynamicAdapter = new FamilyDynamicAdapter(getActivity(), imageLoader, displayOptions);
		}
		// Page 1 clears the old rows and sets the adapter again, which covers a pull-to-refresh.
		if (page == pageStart) {
			dynamicAdapter.clearData();
			dynamicAdapter.addData(dynamics);
			listView.setAdapter(dynamicAdapter);
		    // This scrolls to position 2, which is past the earliest positions that header views
		    // take.
		    listView.setSelection(2);
		} else {
			// Later pages end the load-more state and append, so earlier rows stay in place.
			listView.stopLoadMore();
			dynamicAdapter.addData(dynamics);
			dynamicAdapter.notifyDataSetChanged();
		}
	}
	
	private void initImageOptions() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loadingbg_recommend_family).cacheOnDisc()
		.cacheInMemory().showImageForEmptyUri(R.drawable.loadingbg_recommend_family)
		.showImageOnFail(R.drawable.loadingbg_recommend_family)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)  
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))  
		.build();
	}

	private void openFamilyHome(String fid) {
		Bundle bundle = new Bundle();
		// FamilyHomeActivity receives the family id under the key "fid".
		bundle.putString("fid", fid);
		if (getActivity() != null) {
			ActivityNavigator.startActivity(getActivity(), FamilyHomeActivity.class, bundle);
		}
	}
	
	/**
	 * Work ids are collected from the rows that have one, and the clicked row's id is then looked
	 * up in that array. For rows A(w1), B(none), C(w2), clicking C gives [w1, w2] and index 1. The
	 * == test compares references, so it matches only when getWid returns the same String instance
	 * both times. If nothing matches, the row position itself is used as the index.
	 */
	final void openWorkPlayer(int position, List<FamilyDynamic> dynamics) {
		List<String> wids = new ArrayList<>();
		String[] idArray;
		for (int i = 0; i < dynamics.size(); i++) {
			if (!TextUtils.isEmpty(dynamics.get(i).getWid())) {
				wids.add(dynamics.get(i).getWid());
			}
		}
		idArray = new String[wids.size()];
		wids.toArray(idArray);
		int wid_position = -1;
		for (int i = 0; i < idArray.length; i++) {
			if (dynamics.get(position).getWid() == idArray[i]) {
				wid_position = i;
				break;
			}
		}
		if (wid_position == -1) {
			wid_position = position;
		}
		if (getActivity() != null) {
			ActivityNavigator.openWorks(getActivity(), idArray, wid_position, "other");
		}
	}
	
	/**
	 * Field initializers run when the fragment is constructed, before onCreateView, so
	 * initListView always gets a non-null listener.
	 */
	private View.OnClickListener clickListener = new DynamicHeaderClickListener(this);
}
