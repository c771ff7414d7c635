/*
 * Shows a user's home page, where five tabs (indexes 0 to 4) share one list view and the tab index
 * picks the adapter, page counter, load state and more-data flag for that tab. onCreate reads the
 * viewed uid, name and picture from the extras and compares the uid with the persisted user to set
 * isSelf. It then builds the views, image options and adapters, and loads the starting tab through
 * onContentReady. onContentReady marks the tab as loading and, for tabs 0 to 2, sends a paged
 * request. handleListResponse receives the response string with the tab it was requested for,
 * parses the status and appends items. It turns pull-to-load on only when a full page came back.
 * switchTab moves both tab indicators and either loads a tab that was never loaded or reattaches
 * that tab's adapter.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.WorkDetailInfo;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.ChatingActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyHomeNewActivity extends BaseActivity {
	
	/**
	 * Defaults to the works tab (2). onCreate overrides it with the "currentPosition" extra, which
	 * also falls back to 2.
	 */
	int currentTab = 2;
	
	private int pageSize = 10;
	/**
	 * Page counters start at 1 and are advanced by increasePage. When a tab's counter is 1,
	 * onContentReady treats the request as a first load and attaches that tab's adapter before
	 * sending it.
	 */
	private int dynamicPage = 1;   // 粉丝 页号
	private int followPage = 1;		// 关注 页号
	private int workPage = 1;		// 作品 页号
	
	private View headerView;
	TextView firstActionButton;
    private TextView secondActionButton;
    // 选项卡及统计信息 容器
    private FrameLayout statsContainer;

	WorkListAdapter workAdapter;
	private MyHomeAdapter fansAdapter;
	private RankStatsAdapter recordAdapter;
	
	/**
	 * Each flag is true when the last response for that tab held a full page. switchTab uses it to
	 * restore pull-to-load when the user returns to the tab.
	 */
	private boolean hasMoreDynamic;
	private boolean hasMoreFollow;
	private boolean hasMoreWork;
	
	/**
	 * True only when the persisted user's uid equals the uid extra. Only then are the edit and
	 * history buttons shown, and only then is sid set.
	 */
	boolean isSelf;
	
	// 当前Activity是否正在请求数据
	boolean isLoading;

	FansListAdapter dynamicAdapter;	// 粉丝
	FansListAdapter followAdapter;	// 关注
	
	private KuwoListView listView;
	private KuwoListView.KuwoListViewListener listListener = new HomeListListener(this);
	
	// 加载状态：1未加载,2正在加载，3已加载
	private final int stateNotLoaded = 1;
	private final int stateLoading = 2;
	private final int stateLoaded = 3;
	
	/**
	 * switchTab fetches a tab only while its state is 1. States 2 and 3 both just reattach the
	 * existing adapter, so a tab whose request is still running is never requested twice.
	 */
	private int dynamicLoaded = 1; // 1未加载,2正在加载，3已加载
	private int followLoaded = 1;
	private int workLoaded = 1;
	private int albumLoaded = 1;
	private int guestbookLoaded = 1;
	
	// 选项卡指示器的布局参数
	private FrameLayout.LayoutParams indicatorParams;
	private FrameLayout.LayoutParams indicatorParams2;
	/**
	 * One fifth of the screen width, because there are five tabs. For example, a 1080 px screen
	 * gives 216, and tab 2's indicator then sits at leftMargin 432.
	 */
	private int tabWidth; // 用于计算每项Tab的宽度
	
	PhotoUploadManager photoUploadManager;
	
	/**
	 * The viewed user's id. uname and uPic may arrive empty and are filled in later by
	 * updateStats; chat cannot open until both are known.
	 */
	public String uid;
	public String uname;
	public String uPic;
	private User user;
	/**
	 * Set only for the user's own home. It is passed to the works URL.
	 */
	public String sid;
	
	private View indicatorView;
	private View indicatorView2;
	
	private MyHomeProfile headerHelper;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	UserLogic userLogic;
	
	/**
	 * Must run after initViews, because headerHelper is created there. It must also run before
	 * initAdapters, which hands the same loader and options to every adapter.
	 */
	private void initImageLoader() {
    	imageLoader = ImageLoader.getInstance();
    	displayOptions = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.lc_ic_album_cover_default)
    		.showImageForEmptyUri(R.drawable.lc_ic_album_cover_default)
    		.showImageOnFail(R.drawable.lc_ic_album_cover_default)
    		.imageScaleType(ImageScaleType.EXACTLY)
    		.cacheInMemory()
    		.cacheOnDisc()
    		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
    		.build();
    	headerHelper.load(imageLoader, displayOptions, uid, isSelf);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhome_container_activity);
		photoUploadManager = new PhotoUploadManager(this);
		photoUploadManager.pickPhoto(640);
		photoUploadManager.cropPhoto(640);
		userLogic = new UserLogic();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			uid = extras.getString("uid");
			uname = extras.getString("uname");
			uPic = extras.getString("uPic");
			currentTab = extras.getInt("currentPosition", 2);
		}
		if (Config.getPersistence() != null) {
			user = Config.getPersistence().user;
		}
		// Another user's page asks for the follow state instead, so the default follow button text
		// set in initViews can be corrected later.
		if(user != null && user.uid != null && user.uid.equals(uid)) {
			isSelf = true;
			sid = user.sid;
		} else {
			userLogic.requestFollowState(this, uid, new FollowStateCallback(this, userLogic));
		}
		// The order matters: initViews creates headerHelper for initImageLoader, that creates the
		// options initAdapters needs, and refreshUserInfo writes to recordAdapter, which exists
		// only after initAdapters.
		initViews();
		initImageLoader();
		initAdapters();
		if (isSelf) {
			refreshUserInfo(user);
		}
		onContentReady();
	}
	
    protected void initViews() {
    	// The null argument configures the tab bar in the activity layout. The second call, after
    	// the header is inflated, configures the copy of the tab bar inside the list header.
    	initTabs(null);
    	initBackButton();
    	
    	firstActionButton = (TextView) findViewById(R.id.tv_top_right);
        firstActionButton.setOnClickListener(clickListener);
        secondActionButton = (TextView) findViewById(R.id.tv_top_right_2);
        secondActionButton.setOnClickListener(clickListener);
        if (isSelf) {
        	firstActionButton.setText(R.string.userhome_edit);
        	secondActionButton.setText(R.string.userhome_history);
        } else {
        	// 设置默认值
        	firstActionButton.setText(R.string.userhome_attention);
            // For another user, the first button starts as "follow" and the second as "chat", each
            // with an icon.
            setTopDrawable(firstActionButton, R.drawable.lc_ic_plat_att_cancel);
        	secondActionButton.setText(R.string.userhome_chat);
            setTopDrawable(secondActionButton, R.drawable.lc_ic_plat_injoy2);
        }
    	
    	statsContainer = (FrameLayout) findViewById(R.id.container);
    	headerView = LayoutInflater.from(this).inflate(
    			R.layout.lc_include_lv_header_userhome, null);
    	initTabs(headerView);
    	headerHelper = new MyHomeProfile(this, headerView);
    	
    	listView = (KuwoListView) findViewById(R.id.user_home_list);
    	listView.setKuwoListViewListener(listListener);
    	// Pull-to-load stays off until a response brings a full page. setLoadMoreEnabled turns it
    	// back on.
    	listView.setPullLoadEnable(false);
    	listView.setPullRefreshEnable(false);
    	listView.setCanShowHeader(false);
    	// The header is added before any adapter is set, which ListView requires on older Android
    	// versions.
    	listView.addHeaderView(headerView);
    	listView.setOnScrollListener(new ScrollVisibilityListener(statsContainer, 2));
    	listView.setOnItemClickListener(new HomeListItemClickListener(this));
    	listView.setOnItemLongClickListener(new HomeListItemLongClickListener(this));
    }
	
	/**
	 * Returns null for a null list; otherwise it returns the ids in list order.
	 */
	String[] getWorkIds(List<WorkDetailInfo> works) {
		String[] workIds = null;
		if (works != null) {
			workIds = new String[works.size()];
			for (int i = 0; i < works.size(); i++) {
				workIds[i] = works.get(i).getId();
			}
		}
		return workIds;
	}
	
	/**
	 * Opens the tapped user's home as a new instance of this activity and finishes this one. A
	 * null entry is ignored.
	 */
	void openUserHome(FansBean fans) {
		if (fans != null) {
			Bundle extras = new Bundle();
			extras.putString("uid", fans.getTid());
			extras.putString("uname", fans.getUSER_NAME());
			extras.putString("uPic", fans.getHEAD_PIC_PATH());
			
			ActivityNavigator.startActivity(MyHomeNewActivity.this, MyHomeNewActivity.class, extras);
			exitActivity();
		}
	}
	
    /**
     * Puts the drawable on the left of the text, bounded to its minimum width and height.
     * setCompoundDrawables draws nothing without bounds.
     */
    public void setTopDrawable(TextView textView, int drawableId) {
    	Drawable drawable = getResources().getDrawable(drawableId);
    	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    	textView.setCompoundDrawables(drawable, null, null, null);
    }
	
	/**
	 * 更新粉丝、关注、作品的统计数据
	 */
	public void updateStats(User uinfo) {
    	// Name and picture are taken from the profile only when the extras did not supply them.
    	if (uname == null) {
    		uname = uinfo.nickname;
    	}
    	if (uPic == null) {
    		uPic = uinfo.headUrl;
    	}
    	
    	// The counts are written into the activity-level tab bar in statsContainer, not into the
    	// copy in the header.
    	TextView myFansCount = (TextView) statsContainer.findViewById(R.id.tv1);
    	TextView myAttsCount = (TextView) statsContainer.findViewById(R.id.tv2);
    	TextView myWorksCount = (TextView) statsContainer.findViewById(R.id.tv3);
    	
    	myFansCount.setText("粉丝" + LevelUtil.formatCount(uinfo.fanscot));
    	myAttsCount.setText("关注" + LevelUtil.formatCount(uinfo.attscot));
    	myWorksCount.setText("作品" + LevelUtil.formatCount(uinfo.workscot));
    }
	
	private View.OnClickListener clickListener = new HomeClickListener(this);
	
	/**
     * 显示取消关注 对话框
     */
    final void showCancelFollowDialog() {
    	// Confirmation is handled by UnfollowDialogListener. The dialog can be dismissed by
    	// tapping outside it.
    	AlertDialog dialog = DialogUtils.createAlertDialogWithTextMessage(this, 
    			new UnfollowDialogListener(this), 0, 
    			R.string.notification_title, -1, 
    			R.string.cancel, "你确定要取消对此人的关注吗？");
    	dialog.setCanceledOnTouchOutside(true);
		dialog.show();
    }
    
    final void onChatClick() {
    	if (UserSession.isLoggedIn()) {
			// While name or picture is still unknown, the tap does nothing.
			if (uPic == null || uname == null) {
				return;
			}
			
			openChat();
		} else {
			showErrorDialog(R.string.pls_login);
		}
    }
	
    /**
     * 如果已经登录，则进入聊天状态
     */
    private void openChat() {
		Bundle extras = new Bundle();
		extras.putString("uname", uname);
		extras.putString("uid", uid);
		extras.putString("uPic", uPic);
		
		ActivityNavigator.startActivity(MyHomeNewActivity.this,
				ChatingActivity.class, extras);
	}
    
	@Override
	protected void onContentReady() {
		String url = null;
		// The tab is captured so the response updates the tab that asked for it, even if the user
		// switches tabs meanwhile.
		int requestingTab = currentTab;
		// 开始请求的时候，把当前页面设置为正在请求中
		setLoadedFlag(requestingTab, 2);
		
		if (requestingTab == 0) {
			// 粉丝
			if (dynamicPage == 1) {
				// On a first page, the adapter is attached right away so the list shows this tab
				// while the request runs.
				setAdapterForTab(requestingTab);
			}
			url = KsingUrls.buildFansUrl(uid, dynamicPage, pageSize);
			
		} else if (requestingTab == 1) {
			// 关注
			if (followPage == 1) {
				setAdapterForTab(requestingTab);
			}
			url = KsingUrls.buildAttsUrl(uid, followPage, pageSize);
			
		} else if (requestingTab == 2) {
			// 作品
			if (workPage == 1) {
				setAdapterForTab(requestingTab);
			}
			// The works request sends no page size, yet handleListResponse treats 10 items as a
			// full page.
			url = KsingUrls.buildWorkListUrl(uid, sid, null, workPage);
			
		} else if (requestingTab == 3) {
			// The album tab loads through its adapter instead of a URL here and is marked loaded
			// immediately. Tab 4 has no branch, so url stays null.
			if (uid != null) {
				fansAdapter.loadData(uid);
				setLoadedFlag(requestingTab, 3);
			}
			
		}
		
		if (url != null) {
			// Pull-to-load is disabled while the request runs, so a second page request cannot
			// start. The response turns it back on if the page was full.
			setLoadMoreEnabled(false);
			boolean isSucc = NetworkRequestUtil.getAsync(
					url, this, new FansListCallback(this, requestingTab));
			if (!isSucc) {
				// When getAsync reports that the request could not be sent, the tab shows a
				// no-network message instead.
				showEmptyMessage(requestingTab, "暂无网络，请稍后重试");
			}
		} else {
			// Tabs 3 and 4 only need their adapter attached.
			setAdapterForTab(requestingTab);
		}
	}
	
	/**
	 * Pages the tab that is current, not the one that was requested. It must be called before
	 * onContentReady while the target tab is still current. Tabs 3 and 4 have no pages.
	 */
	final void increasePage() {
		int currentTab2 = currentTab;
		switch (currentTab2) {
		case 0:
			dynamicPage++;
			break;
		case 1:
			followPage++;
			break;
		case 2:
			workPage++;
			break;
		}
	}
	
	/**
	 * Indexes outside 0 to 4 are ignored.
	 */
	private void setLoadedFlag(int tabIndex, int flag) {
		switch (tabIndex) {
		case 0:
			dynamicLoaded = flag;
			break;
		case 1:
			followLoaded = flag;
			break;
		case 2:
			workLoaded = flag;
			break;
		case 3:
			albumLoaded = flag;
			break;
		case 4:
			guestbookLoaded = flag;
			break;
		}
	}

	public void refreshUserInfo(User uinfo) {
		recordAdapter.setUser(uinfo);
	}
	
	/**
	 * 处理粉丝、关注返回的数据
	 */
	private void parseDynamicResult(int tabIndex, JSONObject jResult) {
		// The "msg" field holds the item array. A page counts as full at 10 items or more
		// (pageSize): 10 items keep pull-to-load on, 7 turn it off. A JSONException leaves the
		// lists and flags unchanged.
		try {
			String msg = jResult.getString("msg");
			List<FansBean> fansList = JSON.parseArray(msg, FansBean.class);
			boolean isFull = false;
			if (fansList != null && fansList.size() >= pageSize) {
				isFull = true;
			}
			setHasMore(tabIndex, isFull);
			getAdapter(tabIndex).addFans(fansList);
			
			// The page number is read when the response arrives. Later pages stop the load-more
			// footer and refresh the list; page 1 attaches the adapter. Either way, only the tab
			// that is still current updates the list.
			if (getPage(tabIndex) > 1) {
				listView.stopLoadMore();
				// 请求返回时
				if (currentTab == tabIndex) {
					setLoadMoreEnabled(isFull);
					// 加载下一页时，列表视图刷新
					getAdapter(tabIndex).notifyDataSetChanged();
				}
			} else {
				if (currentTab == tabIndex) {
					setLoadMoreEnabled(isFull);
					if (fansList == null || fansList.size() == 0) {
						getAdapter(tabIndex).setEmptyText("暂无内容");
					}
					setAdapterForTab(currentTab);
				}
			}
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Any index other than 0 returns followAdapter, so only 0 and 1 give a meaningful result.
	 */
	private FansListAdapter getAdapter(int tabIndex) {
		if (tabIndex == 0) {
			return dynamicAdapter;
		} else {
			return followAdapter;
		}
	}
	
	private int getPage(int tabIndex) {
		switch (tabIndex) {
		case 0:
			// 粉丝
			return dynamicPage;
		case 1:
			// 关注
			return followPage;
		case 2:
			// 作品
			return workPage;
		// Tabs without paging fall back to the first tab's counter.
		default:
			return dynamicPage;
		}
	}
	
	private void setHasMore(int tabIndex, boolean isFull) {
		switch (tabIndex) {
		case 0:
			hasMoreDynamic = isFull;
			break;
		case 1:
			hasMoreFollow = isFull;
			break;
			
		case 2:
			hasMoreWork = isFull;
			break;
		}
	}
	
	void handleListResponse(String respMsg, int requestTab) {
		// The tab is marked loaded before parsing, so a failed or malformed response is not
		// fetched again on a tab switch.
		setLoadedFlag(requestTab, 3);
		try {
			// Only bodies that start with "{" are parsed; anything else is dropped silently.
			if (respMsg != null && respMsg.startsWith("{")) {
				JSONObject jResult = JSON.parseObject(respMsg);
				int status = jResult.getIntValue("status");
				String msg = jResult.getString("msg");
				if (status == 200) {
					if(requestTab == 0 || requestTab == 1) {
						// 粉丝、关注
						parseDynamicResult(requestTab, jResult);
					} else if (requestTab == 2) {
						// 作品
						List<WorkDetailInfo> works = JSON.parseArray(jResult.getString("list"), WorkDetailInfo.class);
						boolean isFull = false;
						// Works arrive under "list". The full-page threshold is the literal 10,
						// matching pageSize.
						if (works != null && works.size() >= 10) {
							isFull = true;
						}
						hasMoreWork = isFull;
						workAdapter.addWorks(works);
						if (workPage > 1) {
							listView.stopLoadMore();
							// 请求返回时
							if (currentTab == requestTab) {
								setLoadMoreEnabled(isFull);
								// 加载下一页时，列表视图刷新
								workAdapter.notifyDataSetChanged();
							}
						} else {
							// The empty text is set even when the tab is no longer current, so it
							// is ready when the user returns.
							if (works == null || works.size() == 0) {
								workAdapter.setEmptyText("暂无内容");
							}
							if (currentTab == requestTab) {
								setLoadMoreEnabled(isFull);
								setAdapterForTab(currentTab);
							}
						}
					} else {
						setLoadMoreEnabled(false);
					}
				} else if(status == 201) {
					showEmptyMessage(requestTab, "数据加载异常");
				} else {
					if (currentTab == requestTab) {
						ToastUtils.showShortText(msg);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Tabs with no items receive an empty list before the text is shown. The adapter attached
	 * afterwards belongs to currentTab, which may differ from requestTab.
	 */
	private void showEmptyMessage(int requestTab, String msg) {
		if(requestTab == 0 || requestTab == 1) {
			getAdapter(requestTab).setEmptyText(msg);
			if (getAdapter(requestTab).getFans() == null || getAdapter(requestTab).getFans().size() == 0) {
				getAdapter(requestTab).addFans(new ArrayList<FansBean>());
			}
		} else if(requestTab == 2) {
			workAdapter.setEmptyText(msg);
			if (workAdapter.getWorks() == null || workAdapter.getWorks().size() == 0) {
				workAdapter.addWorks(new ArrayList<WorkDetailInfo>());
			}
		} 
		setAdapterForTab(currentTab);
	}
	
	private String[] shareMenuItems = {"转发","分享","删除","取消"};

	/**
	 * Tabs 0 and 1 use separate instances of the same adapter class, so each keeps its own items
	 * and empty text.
	 */
	private void initAdapters() {
		dynamicAdapter = new FansListAdapter(this, imageLoader, displayOptions);
		followAdapter = new FansListAdapter(this, imageLoader, displayOptions);
		workAdapter = new WorkListAdapter(this, imageLoader, displayOptions, isSelf, user);
		fansAdapter = new MyHomeAdapter(this, imageLoader, displayOptions, uid);
		recordAdapter = new RankStatsAdapter(this, uid);
	}
	
	/**
	 * Turning pull-to-load off also switches the footer to its no-data state.
	 */
	private void setLoadMoreEnabled(boolean hasMore) {
		if (hasMore) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
			listView.setFooterNoData();
		}
	}
	
	/**
	 * 切换选项卡
	 * @param position
	 */
	final void switchTab(int position) {
		this.currentTab = position;
		
		if (indicatorParams != null) {
			indicatorParams.leftMargin = currentTab * tabWidth;
	    	indicatorView.setLayoutParams(indicatorParams);
		}
		if (indicatorParams2 != null) {
			indicatorParams2.leftMargin = currentTab * tabWidth;
	    	indicatorView2.setLayoutParams(indicatorParams2);
		}
		switch (currentTab) {
		case 0:
			// 粉丝
			if (dynamicLoaded == 1) {
				onContentReady();
			} else {
				setLoadMoreEnabled(hasMoreDynamic);
				setAdapterForTab(currentTab);
			}
			break;
		case 1:
			// 关注
			if (followLoaded == 1) {
				onContentReady();
			} else {
				setLoadMoreEnabled(hasMoreFollow);
				setAdapterForTab(currentTab);
			}
			break;
			
		case 2:
			// 作品
			if (workLoaded == 1) {
				onContentReady();
			} else {
				setLoadMoreEnabled(hasMoreWork);
				setAdapterForTab(currentTab);
			}
			break;
			
		case 3:
			// Album and record tabs never page, so pull-to-load is turned off before their content
			// is shown.
			setLoadMoreEnabled(false);
			if (albumLoaded == 1) {
				onContentReady();
			} else {
				setAdapterForTab(currentTab);
			}
			break;
			
		case 4:
			setLoadMoreEnabled(false);
			if (guestbookLoaded == 1) {
				onContentReady();
			} else {
				setAdapterForTab(currentTab);
			}
			break;
		}
	}

	// 根据选项卡设置列表的适配器
	private void setAdapterForTab(int currentTab2) {
		switch (currentTab2) {
		case 0:
			listView.setAdapter(dynamicAdapter);
			break;
		case 1:
			listView.setAdapter(followAdapter);
			break;
		case 2:
			listView.setAdapter(workAdapter);
			break;
		case 3:
			listView.setAdapter(fansAdapter);
			break;
		case 4:
			listView.setAdapter(recordAdapter);
			break;
		}
	}
	
	/**
	 * 初始化列表的tab选项卡
	 */
	private void initTabs(View containerView) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Recomputed on each call. With integer division, a width of 1080 gives 216.
		tabWidth = outMetrics.widthPixels / 5;
		
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		if (containerView == null) {
			indicatorView = findViewById(R.id.indicator);
			indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
	    	indicatorParams.width = tabWidth;
	    	indicatorParams.leftMargin = currentTab * tabWidth;
	    	indicatorView.setLayoutParams(indicatorParams);
	    	
	    	tv1 = (TextView) findViewById(R.id.tv1);
	    	tv2 = (TextView) findViewById(R.id.tv2);
	    	tv3 = (TextView) findViewById(R.id.tv3);
	    	tv4 = (TextView) findViewById(R.id.tv4);
	    	tv5 = (TextView) findViewById(R.id.tv5);
		} else {
			indicatorView2 = containerView.findViewById(R.id.indicator);
			indicatorParams2 = (FrameLayout.LayoutParams) indicatorView2.getLayoutParams();
			indicatorParams2.width = tabWidth;
	    	indicatorParams2.leftMargin = currentTab * tabWidth;
	    	indicatorView2.setLayoutParams(indicatorParams2);
	    	
	    	tv1 = (TextView) containerView.findViewById(R.id.tv1);
	    	tv2 = (TextView) containerView.findViewById(R.id.tv2);
	    	tv3 = (TextView) containerView.findViewById(R.id.tv3);
	    	tv4 = (TextView) containerView.findViewById(R.id.tv4);
	    	tv5 = (TextView) containerView.findViewById(R.id.tv5);
		}
		
    	// The tags carry tab indexes 0 to 4 for the shared click listener. Both tab bars get the
    	// same tags.
    	tv1.setTag(0);
    	tv1.setOnClickListener(clickListener);
    	
    	tv2.setOnClickListener(clickListener);
    	tv2.setTag(1);
    	
    	tv3.setOnClickListener(clickListener);
    	tv3.setTag(2);
    	
    	tv4.setOnClickListener(clickListener);
    	tv4.setTag(3);
    	
    	tv5.setOnClickListener(clickListener);
    	tv5.setTag(4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handed to the App.tencent object first, whenever it exists, before this
		// activity handles its own request codes.
		if (App.tencent != null) {
			App.tencent.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// With no data in the result, the photo is taken from the file at the manager's
				// icon path.
				Uri selectedUri = (data != null ? data.getData() : Uri.fromFile(new File(photoUploadManager.getIconPath())));
				photoUploadManager.setPhotoUri(selectedUri);
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				File iconFile = new File(photoUploadManager.getIconPath());
				if (iconFile.exists()) {
					// Uploads only when the icon file exists at the manager's path.
					photoUploadManager.uploadPhoto(Uri.fromFile(iconFile), user, null, 2, null);
				}
			}
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				boolean isEdit = data.getBooleanExtra("isEdit", false);
				if (isEdit) {
					// Request 101 reloads the header user only when the result reports an edit.
					headerHelper.refreshUser();
				}
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests started by getAsync with this activity as their owner.
		NetworkRequestUtil.cancelRequests(this, true);
	}
}
