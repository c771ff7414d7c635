/*
 * Shows the family ranking home: a pull-to-refresh list with two headers (an honor table and a "my
 * family" card) over an adapter that holds three rankings. onCreateView builds the views and calls
 * loadRanking(false), and pull refresh and retry call loadRanking(true). loadRanking first
 * requests the user's family, whose response parseMyFamily turns into the card. It then shows any
 * cached ranking file and requests a fresh ranking through FamilyRankFragmentCallback. needNetwork
 * records whether the list would have nothing to show, so a request that cannot start shows the
 * error icon only in that case.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.bean.FamilyRank;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.FamilyRankParser;
import cn.zenrevik.sing.ui.adapter.FamilyAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class FamilyRankFragment extends BaseFragment {

	private View rootView;
	private KuwoListView listView;
	
	FamilyAdapter rankAdapter;
	FamilyInfo myFamily;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	boolean needNetwork; //是否需要从网络加载数据
	boolean loading; // 是否正在加载数据

	private LinearLayout myFamilyLayout;
	private ImageView myFamilyIcon;
	private TextView myFamilyName;
	private TextView myFamilyId;
	private TextView myFamilyLevel;
	private TextView myFamilyStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_family_rank, null);
		initViews(rootView);
		initImageLoader();
		// initHeader must run before loadRanking, because parsing writes into the header
		// views and listView it creates.
		initHeader();
		loadRanking(false);
		return rootView;
	}

	@Override
	protected void onRetry() {
		loadRanking(true);
	}
	
	public void loadMyFamily() {
		// A detached fragment has no activity to give the request or later view updates, so
		// nothing is sent.
		if(getActivity() == null) {
			return;
		}
		String url = null;
		// A logged-out user still gets the request, with an empty uid and sid.
		if(UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			url = KsingUrls.buildFamilyActAllUrl(user.uid, user.sid, "", "1");
		}else {	
			url = KsingUrls.buildFamilyActAllUrl("", "", "", "1");
		}
		NetworkRequestUtil.getAsync(url, getActivity(), new FamilyRankCallback(this));
	}

	/**
	 * Returns true for any text starting with "{" that parses and binds without error, whether or
	 * not a family is shown. It returns false for empty or non-object text and for any exception
	 * along the way.
	 */
	boolean parseMyFamily(String result) {
		if (!TextUtils.isEmpty(result)) {
			boolean isJson = result.startsWith("{");
			try {
				if (isJson) {
					if (UserSession.isLoggedIn()) {
						DefaultBean bean = JSON.parseObject(result,
								DefaultBean.class);
						myFamily = JSON.parseObject(bean.getMyfamily(),
								FamilyInfo.class);
						// A family counts as present only when the parsed object has a non-null
						// id. Otherwise the card is hidden and the session's family info is
						// cleared.
						if (myFamily != null && myFamily.getId() != null) {
							myFamilyLayout.setVisibility(View.VISIBLE);
							UserSession.setFamilyInfo(myFamily);

							imageLoader.displayImage(myFamily.getPic(), myFamilyIcon,
									displayOptions);
							myFamilyName.setText(myFamily.getName());
							myFamilyId.setText("("+myFamily.getId()+")");

							if (getActivity() != null) {
								// The level picks a string resource by name, for example level 3
								// gives badge_3. If no such string exists, the lookup throws, and
								// the catch below returns false with the card already visible.
								int resId = getActivity()
										.getResources()
										.getIdentifier(
												"badge_"+myFamily.getLevel(),
												"string",
												getActivity()
														.getPackageName());

								myFamilyLevel.setText("家族等级："
										+ getActivity().getString(resId));
							}

							// Status 0 marks a family the user has applied to but not yet joined.
							// Every other value is shown as the user's own family.
							if (myFamily.getStatus() == 0) {
								myFamilyStatus.setText("我正在申请加入的家族");
							} else {
								myFamilyStatus.setText("我的家族");
							}
						} else {
							myFamilyLayout.setVisibility(View.GONE);
							UserSession.clearFamilyInfo();
						}
					} else {
						myFamilyLayout.setVisibility(View.GONE);
						UserSession.clearFamilyInfo();
					}
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * With update false, the cached ranking is shown first. With update true, the network is only
	 * "needed" when the adapter is missing or empty, so a failed refresh keeps the old rows on
	 * screen without an error.
	 */
	void loadRanking(boolean update) {
		loadMyFamily();
		if (!update) {
			String rankStr = FileCacheUtils.readFile("familyRankCacheStr");
			if (rankStr!=null) {
				needNetwork = false;
				// Passing true keeps parseRank from writing the cached text back to the same file.
				parseRank(rankStr, true);
			}else {
				needNetwork = true;
			}
		} else {
			needNetwork = rankAdapter == null || rankAdapter.getCount() == 0;
		}

		String url = KsingUrls.buildRankingFmOfIndexUrl();
		boolean isLoading = NetworkRequestUtil.getAsync(url, getActivity(),
				new FamilyRankFragmentCallback(this));

		// getAsync returns false when no request was started; the refresh spinner is then stopped
		// here because no callback will stop it.
		if (!isLoading) {
			updateListView(false);
			if (needNetwork) {
				// 显示加载失败信息
				showErrorIcon();
			}
		}
	}

	void updateListView(boolean isSuccess) {
		// Also reached from callbacks that may run after the view is gone, so a missing list is
		// skipped.
		if (null != listView) {
			loading = false;
			listView.stopRefresh();
			if (isSuccess) {
				// The refresh time is only stamped after a success, as a two-digit year then
				// month, day and 24-hour time.
				String formatStr = "yy-MM-dd HH:mm:ss";
				SimpleDateFormat sdf = new SimpleDateFormat(formatStr,
						Locale.getDefault());
				String now = sdf.format(new Date());
				listView.setRefreshTime(now);
			}
		}
	}

	private void initHeader() {
		listView = (KuwoListView) rootView.findViewById(R.id.list_family_rank);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		View honorLayout = getActivity().getLayoutInflater().inflate(
				R.layout.view_family_honor_table, null);
		honorLayout.findViewById(R.id.honor_table).setOnClickListener(
				clickListener);

		View headerView = getActivity().getLayoutInflater().inflate(
				R.layout.view_family_myfamily_item, null);
		headerView.findViewById(R.id.my_family_layout).setOnClickListener(
				clickListener);

		myFamilyLayout = (LinearLayout) headerView
				.findViewById(R.id.my_family_container);
		myFamilyIcon = (ImageView) headerView
				.findViewById(R.id.my_family_icon);
		myFamilyName = (TextView) headerView
				.findViewById(R.id.my_family_name);
		myFamilyId = (TextView) headerView
				.findViewById(R.id.my_family_rank);
		myFamilyLevel = (TextView) headerView
				.findViewById(R.id.my_family_level);
		myFamilyStatus = (TextView) headerView
				.findViewById(R.id.my_family_status);

		// The card stays hidden until parseMyFamily finds a family with an id.
		myFamilyLayout.setVisibility(View.GONE);
		// Header order matters for list positions: the honor table comes first, then the my-family
		// card.
		listView.addHeaderView(honorLayout);
		listView.addHeaderView(headerView);
		new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		listView.setKuwoListViewListener(new FamilyRankRefreshListener(this));
	}

	/**
	 * Built as a field initializer, so it already exists when initHeader attaches it. The honor
	 * table and the my-family card share it.
	 */
	public View.OnClickListener clickListener = new FamilyRankClickListener(this);

	final void loadHonorList() {
		String url = KsingUrls.buildCreateFamilyCheckUrl(UserSession.getUid());
		NetworkRequestUtil.getAsync(url, getActivity(), new FamilyRankCreateCallback(this));
	}

	final void loadWeekRank() {
		String url = KsingUrls.buildAfficheUrl("1");
		NetworkRequestUtil.getAsync(url, getActivity(), new FamilyRankProtocolCallback(this));
	}

	final void openCreateFamily() {
		Intent i = new Intent(getActivity(), FamilyCreateActivity.class);
		i.putExtra("from", 0);
		startActivity(i);
	}

	/**
	 * The anim flag decides caching. false marks a network response, which is saved to the cache
	 * file; true marks text read from that file, which is not saved again.
	 */
	boolean parseRank(String result, boolean anim) {
		if (TextUtils.isEmpty(result)) {
			return false;
		} else {
			FamilyRank familyRank;
			try {
				familyRank = FamilyRankParser.parseFamilyRank(result);
				if (familyRank == null) {
					return false;
				}
				// The adapter expects this order: index 0 total, 1 daily, 2 weekly.
				List<List<Family>> families = new ArrayList<List<Family>>();
				families.add(familyRank.getTotallist()); // 添加总榜
				families.add(familyRank.getDaylastlist()); // 添加日榜
				families.add(familyRank.getWeeklist()); // 添加周榜
				if (!anim) {
					FileCacheUtils.saveFile(result, "familyRankCacheStr");
				}
				// The adapter is created once and attached to the list; later results replace its
				// data and refresh it in place.
				if(rankAdapter == null) {
					if (getActivity() == null) {
						return false;
					}
					rankAdapter = new FamilyAdapter(getActivity(), families, imageLoader,
							displayOptions,this);
					listView.setAdapter(rankAdapter);
				} else {
					rankAdapter.setFamilies(families);
					rankAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
	}

	public void openFamilyHome(String fid) {
		Bundle args = new Bundle();
		args.putString("fid", fid);
		ActivityNavigator.startActivity(getActivity(), FamilyHomeActivity.class, args);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_default_user_icon).showImageForEmptyUri(R.drawable.ic_default_user_icon)
				.showImageOnFail(R.drawable.ic_default_user_icon).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).cacheOnDisc().cacheInMemory().build();
	}
	
	/**
	 * The type given here becomes the "type" extra that FamilyRankClassActivity maps to a ranking
	 * URL.
	 */
	public void openRankClass(String title, int type) {
		Intent intent = new Intent(getActivity(), FamilyRankClassActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		getActivity().startActivity(intent);
	}
}
