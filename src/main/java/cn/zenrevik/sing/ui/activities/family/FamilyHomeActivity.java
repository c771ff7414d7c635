/*
 * Shows one family's home page as a single list whose adapter is swapped among five tabs: members,
 * works, dynamics, and two tabs whose adapters load their own data. onCreate reads the family id,
 * builds the image loader and adapters, wires two identical tab bars (one in the activity layout,
 * one inflated as the list header) and then loads the current tab, which starts at 2. Member, work
 * and dynamics pages are fetched through NetworkRequestUtil and handed back to handleResponse,
 * which updates per-tab page counters, load-more flags and a per-tab state that switchTab reads to
 * decide whether to refetch. updateRelationState sets the action and post buttons and the
 * role-dependent actionStatus that showActionDialog later reads, so it must run before that dialog
 * opens. Results from child screens arrive in onActivityResult and reset or patch the affected
 * tab.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamicPage;
import cn.zenrevik.sing.bean.family.FamilyHomeWork;
import cn.zenrevik.sing.bean.family.FamilyHomeWorkPage;
import cn.zenrevik.sing.bean.family.FamilyMember;
import cn.zenrevik.sing.bean.family.FamilyRelation;
import cn.zenrevik.sing.bean.family.Member;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.myhome.ScrollVisibilityListener;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FamilyHomeActivity extends BaseActivity {

    private KuwoListView listView;
    private TextView postButton;
    FamilyHomeHeader familyHomeHeader;
    private FrameLayout stickyContainer;
    private LinearLayout manageLayout;
    private LinearLayout menuItemOne;
    private LinearLayout menuItemTwo;
    private LinearLayout menuItemThree;
    private LinearLayout menuItemFour;
    private int columnWidth;
    private View headerView;

    /**
     * Index of the tab whose adapter is on the list, 0 to 4; it also sets the indicator offset in
     * both tab bars. Starting at 2 makes the dynamics tab the first one fetched.
     */
    int currentTab = 2;

    //各项信息适配加载
    private int pageSize = 20;
    /**
     * Sent as the last argument of every dynamics request; nothing in this class changes it from
     * 0.
     */
    int lastDynamicId = 0;
    /**
     * Page counters for the three paged tabs; page 1 means the response replaces the adapter's
     * list, any higher page appends to it.
     */
    private int memberPage = 1;
    private int workPage = 1;
    private int dynamicPage = 1;
    /**
     * Per-tab load state: 1 means not yet loaded or invalidated, 2 is set when loadTab starts a
     * request, 3 when handleResponse (or setTabLoadedFlag for tabs 3 and 4) has taken the result.
     * switchTab refetches only on 1.
     */
    private int memberTabState = 1;
    private int workTabState = 1;
    private int dynamicTabState = 1;
    private int tab3State = 1;
    private int tab4State = 1;
    /**
     * True when the last page for that tab came back full, i.e. at least pageSize items; switchTab
     * restores the footer's load-more state from these.
     */
    private boolean hasMoreMembers;
    private boolean hasMoreWorks;
    private boolean hasMoreDynamics;

    /**
     * Static, so it is one flag shared by every instance of this activity and read or written
     * through the two accessors below.
     */
    public static boolean sRefreshing = false;

    private LinearLayout dialogInviteItem;
    private LinearLayout dialogManageItem;
    private LinearLayout dialogQuitItem;
    private LinearLayout dialogTransferItem;

    private TextView applyCountBadge;
    private Dialog actionDialog;

    FamilyMemberAdapter memberAdapter;
    HomeWorkAdapter workAdapter;
    FamilyDynamicAdapter dynamicAdapter;
    private FamilyGradeAdapter tab3Adapter;
    private FamilyRankAdapter tab4Adapter;

    String familyId;
    private FamilyRelation relation;
    private ImageLoader imageLoader;
    FamilyHomeActivity activity;
    private DisplayImageOptions displayOptions;
    private View tabIndicator;
    private View headerTabIndicator;
    private FrameLayout.LayoutParams tabIndicatorParams;
    private FrameLayout.LayoutParams headerTabIndicatorParams;
    private ImageView topButton;
    int clickedPosition;

    /**
     * Derived from the member role in updateRelationState and read only by showActionDialog to
     * pick which dialog rows are visible; 0 until a relation with status 2 arrives.
     */
    private int actionStatus = 0;
    TextView actionButton;
    private Button dialogConfirmButton;
    TextView applyBadge;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    /**
     * Set once a relation has been applied; nothing in this class reads it.
     */
    boolean relationLoaded = false;
    /**
     * Role of the current user in this family; 10 is the starting value and the case in which
     * updateRelationState shows the quit text and no apply badge.
     */
    private int memberRole = 10;
    /**
     * Passed to the comment screen; updateRelationState clears it for relation statuses 0 and 1
     * and sets it for status 2.
     */
    private boolean canComment = true;

    public static boolean isRefreshing() {
        return sRefreshing;
    }

    public static void setRefreshing(boolean refreshing) {
        FamilyHomeActivity.sRefreshing = refreshing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_home);

        // The family id comes from the "fid" extra; without extras it stays null and is still
        // passed to the adapters and URL builders.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            familyId = bundle.getString("fid");

        // Must be set before initViews9, which looks views up through this field.
        activity = this;
        // The image loader and display options must exist before initAdapters, since three
        // adapters receive them in their constructors; swapping these calls would hand them null.
        initImageLoader();
        initAdapters();
        // On a false result the image memory cache is cleared and the screen closes without
        // loading anything.
        boolean isSuccInit = initViews9();
        if (isSuccInit) {
            onContentReady();
        } else {
            ImageLoader.getInstance().clearMemoryCache();
            finish();
        }
    }

    @Override
    protected void onContentReady() {
        // Loads whatever tab is current; switchTab also calls this to fetch a tab whose state is
        // 1.
        loadTab(currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before redrawing, the first entry of the member list is flagged with
        // setTranferHome(true) when the list is not empty.
        if (memberAdapter != null && memberAdapter.getMembers() != null && memberAdapter.getMembers().size() > 0) {
            memberAdapter.getMembers().get(0).setTranferHome(true);
        }

        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts loading one tab. Tabs 0 to 2 build a request URL from their page counter; tabs 3 and
     * 4 ask their own adapter to load and then get attached directly because no URL is built for
     * them.
     */
    private void loadTab(int tab) {
        String url = null;
        // Marking the tab as loading before the request means a switch back to it during the
        // request just reattaches the adapter instead of sending a second request.
        setTabState(tab, 2);

        if (tab == 0) {
            // Only the first page attaches the adapter up front; later pages are already on screen
            // and are appended by handleResponse.
            if (memberPage == 1)
                setAdapterForTab(tab);
            url = KsingUrls.buildFmUserInfoUrl(familyId, memberPage, pageSize);
        } else if (tab == 1) {
            if (workPage == 1)
                setAdapterForTab(tab);
            url = KsingUrls.buildFamilyWorkUrl(familyId, workPage, pageSize);
        } else if (tab == 2) {
            if (dynamicPage == 1)
                setAdapterForTab(tab);
            // The dynamics URL takes lastDynamicId in place of a page size.
            url = KsingUrls.buildFamilyActListUrl(familyId, dynamicPage, lastDynamicId);
        } else if (tab == 3) {
            tab3Adapter.loadUserGrade();
        } else if (tab == 4) {
            tab4Adapter.loadRankings();
        }

        if (url != null) {
            // Load-more stays off while the request is pending, so a second pull cannot start
            // another page; handleResponse turns it back on from the hasMore flags.
            setLoadMoreEnabled(false);
            // When getAsync reports false no callback will come, so the tab's adapter shows a
            // no-network hint at once if it holds no items.
            if (!NetworkRequestUtil.getAsync(url, this, new FamilyHomeRequestCallback(this, tab))) {
                showEmptyTip(tab, "暂无网络，请稍后重试");
            }
        } else {
            setAdapterForTab(tab);
        }
    }

    public void showMessage(String msg) {
        showProgressDialog(msg);
    }

    /**
     * Only dismisses the progress dialog opened by showMessage.
     */
    public void refreshHeader() {
        dismissProgressDialog();
    }

    /**
     * The work and dynamics adapters receive memberRole here, which is still 10;
     * updateRelationState later pushes the real role into them.
     */
    private void initAdapters() {
        memberAdapter = new FamilyMemberAdapter(this, imageLoader, familyId);
        workAdapter = new HomeWorkAdapter(this, imageLoader, displayOptions, memberRole);
        dynamicAdapter = new FamilyDynamicAdapter(this, imageLoader, displayOptions, familyId, memberRole);
        tab3Adapter = new FamilyGradeAdapter(this, familyId);
        tab4Adapter = new FamilyRankAdapter(this, imageLoader, displayOptions, familyId);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Shared options for images in the adapters: the same placeholder for loading, empty URI
        // and failure, exact scaling, memory and disk caching, and corners rounded by 8 pixels.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
                R.drawable.public_loadingpic_bg).showImageForEmptyUri(R.drawable.public_loadingpic_bg).
                showImageOnFail(R.drawable.public_loadingpic_bg).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();
    }

    /**
     * Applies the user's relation to this family. Status 0 shows the join button, status 1 shows
     * the cancel-application button, and in both cases the post button is hidden and commenting is
     * blocked. Status 2 shows posting, stores the role, pushes it into the dynamics and work
     * adapters and sets actionStatus.
     */
    public void updateRelationState(FamilyRelation newRelation) {
        this.relation = newRelation;
        relationLoaded = true;
        switch (newRelation.getRelationstatus()) {
            case 1:
                actionButton.setText("取消申请");
                actionButton.setVisibility(View.VISIBLE);
                postButton.setVisibility(View.INVISIBLE);
                canComment = false;
                break;
            case 2:
                canComment = true;
                actionButton.setText("申请管理");
                actionButton.setVisibility(View.VISIBLE);
                postButton.setText("发帖");
                postButton.setVisibility(View.VISIBLE);
                memberRole = newRelation.getRelationrole();
                dynamicAdapter.setOwnerStatus(memberRole);
                dynamicAdapter.notifyDataSetChanged();
                actionStatus = 1;
                // Role mapping for actionStatus: role 1 gives 273, role 2 gives 272, role 3 gives
                // 256, any other role leaves 1. For example role 2 makes the dialog show invite,
                // manage and quit but not transfer. Only role 1 also redraws the work list here.
                if (memberRole == 1) {
                    workAdapter.setRole(memberRole);
                    workAdapter.notifyDataSetChanged();
                    actionStatus = 273;
                }
                if (memberRole == 2) {
                    workAdapter.setRole(memberRole);
                    actionStatus = 272;
                }
                if (memberRole == 3) {
                    workAdapter.setRole(memberRole);
                    actionStatus = 256;
                }
                // Role 10 gets the quit text; every other role gets the more text that opens the
                // action dialog.
                if (memberRole == 10) {
                    actionButton.setText("退出家族");
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setText("更多");
                }
                // The apply badge is shown only for roles other than 10 with pending applications;
                // it is never hidden again here, so a later relation with zero applications leaves
                // it visible.
                if (memberRole != 10 && newRelation.getApplycnt() > 0) {
                    applyBadge.setVisibility(View.VISIBLE);
                }
                break;
            // Case 0 runs on into default, which only breaks, so no state beyond these lines
            // changes.
            case 0:
                actionButton.setText("申请加入");
                actionButton.setVisibility(View.VISIBLE);
                postButton.setVisibility(View.INVISIBLE);
                canComment = false;
            default:
                break;
        }
    }

    /**
     * Looks up and wires the fixed views, both tab bars, the header and the list. Listeners come
     * from clickListener and listViewListener, which are field initializers and so are already
     * built when onCreate runs, even though they are declared further down.
     */
    private boolean initViews9() {
        topButton = (ImageView) activity.findViewById(R.id.family_home_top_btn);
        topButton.setOnClickListener(clickListener);
        manageLayout = (LinearLayout) activity.findViewById(R.id.family_manage_lay);
        menuItemOne = (LinearLayout) activity.findViewById(R.id.family_menu_lay1);
        menuItemOne.setOnClickListener(clickListener);
        menuItemTwo = (LinearLayout) activity.findViewById(R.id.family_menu_lay2);
        menuItemTwo.setOnClickListener(clickListener);
        menuItemThree = (LinearLayout) activity.findViewById(R.id.family_menu_lay3);
        menuItemThree.setOnClickListener(clickListener);
        menuItemFour = (LinearLayout) activity.findViewById(R.id.family_menu_lay4);
        menuItemFour.setOnClickListener(clickListener);
        activity.findViewById(R.id.bottom_menu_lay).setOnClickListener(clickListener);
        initViews();

        applyBadge = (TextView) findViewById(R.id.family_apply_badge);
        actionButton = (TextView) findViewById(R.id.family_action_button);
        postButton = (TextView) findViewById(R.id.family_post_button);
        postButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        postButton.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);

        // A null argument makes initHeaderView bind the tab bar that is part of the activity
        // layout.
        initHeaderView(null);

        stickyContainer = (FrameLayout) findViewById(R.id.family_home_top_tab_container2);

        LayoutInflater layoutInflater = this.getLayoutInflater();
        // The header tab bar is inflated without a parent, so it can be added to the list as a
        // header view.
        headerView = layoutInflater.inflate(R.layout.family_home_top_tab, null);
        initHeaderView(headerView);
        // FamilyHomeHeader receives both the header and the sticky container and starts loading
        // the family info with the same image options.
        familyHomeHeader = new FamilyHomeHeader(this, headerView, stickyContainer);
        familyHomeHeader.loadFamilyInfo(imageLoader, displayOptions, familyId);

        listView = (KuwoListView) findViewById(R.id.family_home_list_view);
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));
        // Pull to load and pull to refresh start disabled; setLoadMoreEnabled turns load-more on
        // once a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setCanShowHeader(false);
        listView.setKuwoListViewListener(listViewListener);
        // The header goes in before any adapter is set; ListView on older Android versions
        // rejected addHeaderView after setAdapter.
        listView.addHeaderView(headerView);
        ScrollVisibilityListener visibilityListener = new ScrollVisibilityListener(stickyContainer, 2);
        // The scroll visibility listener gets the sticky container and the value 2.
        listView.setOnScrollListener(visibilityListener);
        listView.setOnItemClickListener(new FamilyHomeItemClickListener(this));
        return true;
    }

    private void initHeaderView(View headerView) {
        // Each of the five tabs is a fifth of the screen; with a screen width of 1080 a column is
        // 216 pixels and tab 2's indicator starts at 432.
        columnWidth = AppContext.screenWidth / 5;
        TextView tab1;
        TextView tab2;
        LinearLayout tab3;
        TextView tab4;
        TextView tab5;
        // The same tab ids exist in both bars, so the argument decides only which tree is searched
        // and which indicator fields are filled.
        if (headerView == null) {
            tabIndicator = findViewById(R.id.family_tab_indicator);
            tabIndicatorParams = (FrameLayout.LayoutParams) tabIndicator.getLayoutParams();
            tabIndicatorParams.width = columnWidth;
            tabIndicatorParams.leftMargin = currentTab * columnWidth;
            tabIndicator.setLayoutParams(tabIndicatorParams);

            tab1 = (TextView) findViewById(R.id.family_tab_1);
            tab2 = (TextView) findViewById(R.id.family_tab_2);
            tab3 = (LinearLayout) findViewById(R.id.family_tab_3);
            tab4 = (TextView) findViewById(R.id.family_tab_4);
            tab5 = (TextView) findViewById(R.id.family_tab_5);
        } else {
            headerTabIndicator = headerView.findViewById(R.id.family_tab_indicator);
            headerTabIndicatorParams = (FrameLayout.LayoutParams) headerTabIndicator.getLayoutParams();
            headerTabIndicatorParams.width = columnWidth;
            headerTabIndicatorParams.leftMargin = currentTab * columnWidth;
            headerTabIndicator.setLayoutParams(headerTabIndicatorParams);

            tab1 = (TextView) headerView.findViewById(R.id.family_tab_1);
            tab2 = (TextView) headerView.findViewById(R.id.family_tab_2);
            tab3 = (LinearLayout) headerView.findViewById(R.id.family_tab_3);
            tab4 = (TextView) headerView.findViewById(R.id.family_tab_4);
            tab5 = (TextView) headerView.findViewById(R.id.family_tab_5);
        }

        // The tag carries the tab index that the shared click listener reads; the order 0 to 4
        // must match setAdapterForTab and the URL branches in loadTab.
        tab1.setTag(0);
        tab1.setOnClickListener(clickListener);
        tab2.setTag(1);
        tab2.setOnClickListener(clickListener);
        tab3.setTag(2);
        tab3.setOnClickListener(clickListener);
        tab4.setTag(3);
        tab4.setOnClickListener(clickListener);
        tab5.setTag(4);
        tab5.setOnClickListener(clickListener);
    }

    /**
     * Moves both indicators, then either loads the tab (state 1) or reattaches its adapter and
     * restores its load-more footer from the stored flag. A tab in state 2 is reattached without a
     * new request and will be filled when its response arrives.
     */
    void switchTab(int tab) {
        currentTab = tab;
        if (tabIndicatorParams != null) {
            tabIndicatorParams.leftMargin = currentTab * columnWidth;
            tabIndicator.setLayoutParams(tabIndicatorParams);
        }

        if (headerTabIndicatorParams != null) {
            headerTabIndicatorParams.leftMargin = currentTab * columnWidth;
            headerTabIndicator.setLayoutParams(headerTabIndicatorParams);
        }

        switch (currentTab) {
            case 0:
                if (memberTabState == 1)
                    onContentReady();
                else {
                    setLoadMoreEnabled(hasMoreMembers);
                    setAdapterForTab(currentTab);
                }
                break;
            case 1:
                if (workTabState == 1)
                    onContentReady();
                else {
                    setLoadMoreEnabled(hasMoreWorks);
                    setAdapterForTab(currentTab);
                }
                break;
            case 2:
                if (dynamicTabState == 1)
                    onContentReady();
                else {
                    setLoadMoreEnabled(hasMoreDynamics);
                    setAdapterForTab(currentTab);
                }
                break;
            // Tabs 3 and 4 have no paging, so load-more is turned off before they are shown.
            case 3:
                setLoadMoreEnabled(false);
                if (tab3State == 1)
                    onContentReady();
                else
                    setAdapterForTab(currentTab);
                break;
            case 4:
                setLoadMoreEnabled(false);
                if (tab4State == 1)
                    onContentReady();
                else
                    setAdapterForTab(currentTab);
                break;
        }
    }

    /**
     * Callback target for member, work and dynamics requests. The state is set to 3 before
     * parsing, so a tab whose response fails to parse is not refetched by switchTab. Non-JSON text
     * is ignored, and any exception during parsing is printed and dropped.
     */
    public void handleResponse(String response, int tabIndex) {
        setTabState(tabIndex, 3);

        try {
            if (UrlUtils.isJsonObject(response)) {
                if (tabIndex == 0) {
                    listView.stopLoading();
                    // Member responses arrive in a status envelope whose msg field holds a second
                    // JSON document with the member list.
                    DefaultBean result = JSON.parseObject(response, DefaultBean.class);
                    if (result.getStatus() == 200) {
                        FamilyMember bean = JSON.parseObject(result.getMsg(), FamilyMember.class);
                        if (bean != null && bean.getList() != null) {
                            // A non-zero frole in the member page updates the role the member
                            // adapter uses.
                            if (bean.getFrole() != 0) {
                                memberAdapter.setMyRole(bean.getFrole());
                            }

                            // Page 1 clears the adapter before adding, so a reload replaces the
                            // list instead of doubling it.
                            if (memberPage > 1) {
                                listView.stopLoading();
                            } else {
                                memberAdapter.clearMembers();
                            }
                            memberAdapter.addMembers(bean.getList());
                            // With pageSize 20, a page of 20 members enables load-more and a page
                            // of 12 disables it; an exact multiple of 20 therefore allows one more
                            // request that comes back short.
                            if (bean.getList().size() >= pageSize)
                                hasMoreMembers = true;
                            else
                                hasMoreMembers = false;

                            // Later pages only redraw. A first page attaches the adapter only if
                            // the user is still on that tab, so a late reply for another tab does
                            // not replace what is shown.
                            if (getPageIndex(tabIndex) > 1) {
                                setLoadMoreEnabled(hasMoreMembers);
                                memberAdapter.notifyDataSetChanged();
                            } else {
                                if (currentTab == tabIndex) {
                                    setLoadMoreEnabled(hasMoreMembers);
                                    if (bean.getList() == null || bean.getList().size() == 0) {
                                        memberAdapter.setEmptyHint("暂无内容");
                                    }
                                    setAdapterForTab(currentTab);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShortText(result.getMsg());
                    }
                } else if (tabIndex == 1) {
                    listView.stopLoading();
                    // Work responses are parsed directly with status and list at the top level,
                    // and each page is added to the existing works.
                    FamilyHomeWorkPage result = JSON.parseObject(response, FamilyHomeWorkPage.class);
                    if (result != null && result.getStatus() == 200) {
                        if (result.getWorkList() != null) {
                            if (result.getWorkList().size() >= pageSize)
                                hasMoreWorks = true;
                            else
                                hasMoreWorks = false;
                            workAdapter.addWorks(result.getWorkList());

                            if (getPageIndex(tabIndex) > 1) {
                                setLoadMoreEnabled(hasMoreWorks);
                                workAdapter.notifyDataSetChanged();
                            } else {
                                if (currentTab == tabIndex) {
                                    setLoadMoreEnabled(hasMoreWorks);
                                    if (result.getWorkList() == null || result.getWorkList().size() == 0) {
                                        workAdapter.setEmptyText("暂无内容");
                                    }
                                    setAdapterForTab(currentTab);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShortText(result.getMsg());
                    }
                } else if (tabIndex == 2) {
                    listView.stopLoading();
                    // Dynamics responses are parsed directly; a null activity list counts as no
                    // more pages. Page 1 clears the adapter's page before the new one is merged
                    // in.
                    FamilyHomeDynamicPage result = JSON.parseObject(response, FamilyHomeDynamicPage.class);
                    if (result != null && result.getStatus() == 200) {
                        if (result.getActlist() != null && result.getActlist().size() >= pageSize)
                            hasMoreDynamics = true;
                        else
                            hasMoreDynamics = false;

                        if (dynamicPage > 1) {
                            listView.stopLoading();
                        } else {
                            dynamicAdapter.clearPage();
                        }

                        dynamicAdapter.mergePage(result);
                        if (getPageIndex(tabIndex) > 1) {
                            setLoadMoreEnabled(hasMoreDynamics);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            if (currentTab == tabIndex) {
                                setLoadMoreEnabled(hasMoreDynamics);
                                if (result.getActlist() == null || result.getActlist().size() == 0) {
                                    dynamicAdapter.setEmptyText("暂无内容");
                                }
                                setAdapterForTab(currentTab);
                            }
                        }
                    } else if (result.getStatus() == 1003) {
                        showEmptyTip(tabIndex, "暂无内容");
                    } else {
                        ToastUtils.showShortText(result.getMsg());
                    }
                } else {
                    setLoadMoreEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaching an adapter resets the list's contents to that tab; indexes outside 0 to 4 leave
     * the list as it is.
     */
    private void setAdapterForTab(int tab) {
        if (listView != null) {
            switch (tab) {
                case 0:
                    listView.setAdapter(memberAdapter);
                    break;
                case 1:
                    listView.setAdapter(workAdapter);
                    break;
                case 2:
                    listView.setAdapter(dynamicAdapter);
                    break;
                case 3:
                    listView.setAdapter(tab3Adapter);
                    break;
                case 4:
                    listView.setAdapter(tab4Adapter);
                    break;
            }
        }
    }

    /**
     * Advances the page counter of the current tab before the next load; tabs 3 and 4 have no
     * counter and are left unchanged.
     */
    final void increasePage() {
        switch (currentTab) {
            case 0:
                memberPage++;
                break;
            case 1:
                workPage++;
                break;
            case 2:
                dynamicPage++;
                break;
            default:
                break;
        }
    }

    /**
     * Tabs without a counter of their own fall back to memberPage.
     */
    private int getPageIndex(int tab) {
        int page;
        switch (tab) {
            case 0:
                page = memberPage;
                break;
            case 1:
                page = workPage;
                break;
            case 2:
                page = dynamicPage;
                break;
            default:
                page = memberPage;
                break;
        }
        return page;
    }

    /**
     * Puts a hint on an empty adapter. Adding an empty list, or merging an empty page, lets the
     * adapter redraw with the hint; an adapter that already holds items keeps them and gets no
     * hint.
     */
    private void showEmptyTip(int tab, String hint) {
        if (tab == 0) {
            if (memberAdapter.getMemberList() == null || memberAdapter.getMemberList().size() == 0) {
                memberAdapter.setEmptyHint(hint);
                memberAdapter.addMembers(new ArrayList<Member>());
            }
        } else if (tab == 1) {
            if (workAdapter.getWorks() == null || workAdapter.getWorks().size() == 0) {
                workAdapter.setEmptyText(hint);
                workAdapter.addWorks(new ArrayList<FamilyHomeWork>());
            }
        } else if (tab == 2) {
            if (dynamicAdapter.getDynamics() == null || dynamicAdapter.getDynamics().size() == 0) {
                dynamicAdapter.setEmptyText(hint);
                FamilyHomeDynamicPage page = new FamilyHomeDynamicPage();
                dynamicAdapter.mergePage(page);
            }
        }
        // Attaches the current tab's adapter, which can differ from the tab that failed.
        setAdapterForTab(currentTab);
    }

    /**
     * Disabling also switches the footer to its no-data state, so a disabled list shows that
     * nothing more will load.
     */
    private void setLoadMoreEnabled(boolean enableLoadMore) {
        if (listView != null) {
            if (enableLoadMore) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
                listView.setFooterNoData();
            }
        }
    }

    /**
     * Indexes outside 0 to 4 are ignored.
     */
    private void setTabState(int tabIndex, int state) {
        switch (tabIndex) {
            case 0:
                memberTabState = state;
                break;
            case 1:
                workTabState = state;
                break;
            case 2:
                dynamicTabState = state;
                break;
            case 3:
                tab3State = state;
                break;
            case 4:
                tab4State = state;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh bottom dialog each time it opens, skipped once the activity is destroyed.
     * actionStatus picks the visible rows, and relation must already be set because the apply
     * badge reads its count.
     */
    final void showActionDialog() {
        if (!isDestroyed) {
            actionDialog = new Dialog(this, R.style.dialog_action_style);
            View contentView = LayoutInflater.from(this).inflate(R.layout.family_bottom_action_dialog, null);
            RelativeLayout overlayView = (RelativeLayout) contentView.findViewById(R.id.bottom_menu_overlay);
            overlayView.setOnClickListener(new FamilyHomeOverlayClickListener(this));
            dialogManageItem = (LinearLayout) contentView.findViewById(R.id.bottom_action_dialog_item_manage);
            dialogInviteItem = (LinearLayout) contentView.findViewById(R.id.bottom_action_dialog_item_invite);
            dialogQuitItem = (LinearLayout) contentView.findViewById(R.id.bottom_action_dialog_item_quit);
            dialogTransferItem = (LinearLayout) contentView.findViewById(R.id.bottom_action_dialog_item_transfer);
            applyCountBadge = (TextView) contentView.findViewById(R.id.item_menu_apply_info);

            // Each status shows a fixed set of rows; for actionStatus 1 or 0 none of these
            // branches runs and the rows keep the visibility from the layout.
            if (actionStatus == 272) {
                dialogInviteItem.setVisibility(View.VISIBLE);
                dialogManageItem.setVisibility(View.VISIBLE);
                dialogQuitItem.setVisibility(View.VISIBLE);
                dialogTransferItem.setVisibility(View.GONE);
            } else if (actionStatus == 257) {
                dialogManageItem.setVisibility(View.VISIBLE);
                dialogInviteItem.setVisibility(View.GONE);
                dialogQuitItem.setVisibility(View.VISIBLE);
                dialogTransferItem.setVisibility(View.GONE);
            } else if (actionStatus == 273) {
                dialogInviteItem.setVisibility(View.VISIBLE);
                dialogManageItem.setVisibility(View.VISIBLE);
                dialogQuitItem.setVisibility(View.GONE);
                dialogTransferItem.setVisibility(View.VISIBLE);
            } else if (actionStatus == 256) {
                dialogInviteItem.setVisibility(View.VISIBLE);
                dialogManageItem.setVisibility(View.GONE);
                dialogQuitItem.setVisibility(View.VISIBLE);
                dialogTransferItem.setVisibility(View.GONE);
            }

            // The badge mirrors the one on the action button: hidden for role 10 or when there are
            // no pending applications.
            if (memberRole != 10 && relation.getApplycnt() > 0) {
                applyCountBadge.setVisibility(View.VISIBLE);
            } else {
                applyCountBadge.setVisibility(View.GONE);
            }

            dialogConfirmButton = (Button) contentView.findViewById(R.id.bottom_action_dialog_btn);
            // The dialog button and the overlay each have their own listener object; the four rows
            // share the page's click listener.
            dialogConfirmButton.setOnClickListener(new FamilyHomeMaskClickListener(this));
            dialogManageItem.setOnClickListener(clickListener);
            dialogInviteItem.setOnClickListener(clickListener);
            dialogQuitItem.setOnClickListener(clickListener);
            dialogTransferItem.setOnClickListener(clickListener);
            actionDialog.setCanceledOnTouchOutside(true);
            actionDialog.setContentView(contentView);
            actionDialog.show();
        }
    }

    /**
     * Needs a prior showActionDialog call, because actionDialog is only created there.
     */
    final void dismissActionDialog() {
        if (!isDestroyed && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }

    /**
     * 重新加载家族动态的第一页
     */
    public void reloadDynamics() {
        // Resets to the first page so the response replaces the list; unlike loadTab it leaves the
        // tab state alone and uses its own callback.
        dynamicPage = 1;

        String url = KsingUrls.buildFamilyActListUrl(familyId, dynamicPage, lastDynamicId);
        if (url != null) {
            setLoadMoreEnabled(false);
            if (!NetworkRequestUtil.getAsync(url, this, new DynamicsReloadCallback(this))) {
                showEmptyTip(2, "暂无网络，请稍后重试");
            }
        } else {
            setAdapterForTab(2);
        }
    }

    /**
     * Sends the join application for the current user and family.
     */
    final void requestJoinFamily() {
        String url = KsingUrls.buildApplyAddFmUrl(UserSession.getUid(), familyId, UserSession.getNickname());
        // The request is tied to this activity, so onDestroy cancels it along with the others.
        NetworkRequestUtil.getAsync(url, activity, new JoinFamilyCallback(this));
    }

    /**
     * True while the manage panel is open; onKeyDown uses it to close the panel on back.
     */
    private boolean managePanelShown = false;
    private KuwoListView.KuwoListViewListener listViewListener = new FamilyHomeListListener(this);

    /**
     * Opening the panel also shows the top button when it is hidden.
     */
    final void showManagePanel() {
        managePanelShown = true;
        playAnimation(manageLayout, 0);
        showTopButton();
        manageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the panel also hides the top button, then starts the panel's exit animation before
     * marking it gone.
     */
    final void hideManagePanel() {
        managePanelShown = false;
        hideTopButton();
        playAnimation(manageLayout, 1);
        manageLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener clickListener = new FamilyHomeClickListener(this);

    /**
     * Back closes an open manage panel and is consumed; otherwise the key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && managePanelShown) {
            hideManagePanel();
            consumed = true;
        } else
            consumed = super.onKeyDown(keyCode, event);
        return consumed;
    }

    /**
     * Leaves the family, or withdraws the application, for the current user.
     */
    final void requestLeaveFamily() {
        String url = KsingUrls.buildOutFmUrl(UserSession.getUid(), familyId, UserSession.getNickname());
        // Uses the same user id and nickname as the join request, against the leave URL.
        NetworkRequestUtil.getAsync(url, activity, new LeaveFamilyCallback(this));
    }

    /**
     * Request code for the member management screen; its result carries the new member count.
     */
    private static final int REQ_MEMBER_MANAGE = 222;

    final void openMemberManage() {
        Intent intent = new Intent(activity, FamilyMemberManageActivity.class);
        startActivityForResult(intent, REQ_MEMBER_MANAGE);
    }

    /**
     * Opens the given user's home page, passing id, name and picture under the keys that screen
     * reads.
     */
    public void openMyHome(String uid, String uname, String upic) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("uname", uname);
        bundle.putString("uPic", upic);
        ActivityNavigator.startActivity(this, MyHomeNewActivity.class, bundle);
    }

    /**
     * Opens the comment screen for one dynamic with request code 103; the returned comment count
     * is added in onActivityResult.
     */
    public void openComment(FamilyHomeDynamic work) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamic", work);
        bundle.putInt("memberRole", memberRole);
        bundle.putBoolean("isCanComment", canComment);
        ActivityNavigator.startActivityForResult(this, FamilyCommentActivity.class, bundle, 103);
    }

    /**
     * Used by the adapters of tabs 3 and 4, which load themselves: true marks the tab handled (3),
     * false marks it for reloading (1). Other indexes are ignored.
     */
    public void setTabLoadedFlag(boolean loaded, int tabIndex) {
        int flag = loaded ? 3 : 1;
        if (tabIndex == 3) {
            tab3State = flag;
        } else if (tabIndex == 4) {
            tab4State = flag;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under this activity when it is destroyed.
        NetworkRequestUtil.cancelRequests(this, true);
    }

    /**
     * Both tab bars carry their own copy of the member tab title, so each is updated.
     */
    public void setMemberCount(String info) {
        ((TextView) headerView.findViewById(R.id.family_tab_1)).setText("成员" + info);
        ((TextView) stickyContainer.findViewById(R.id.family_tab_1)).setText("成员" + info);
    }

    /** Shows the chosen dynamics filter on tab 3 of both tab bars. */
    void setDynamicTabTitle(String title) {
        ((TextView) headerView.findViewById(R.id.family_tab_3_text)).setText(title);
        ((TextView) stickyContainer.findViewById(R.id.family_tab_3_text)).setText(title);
    }

    /**
     * Does nothing before the header is created in initViews9.
     */
    public void updateMemberCount(int memberCount) {
        if (familyHomeHeader != null)
            familyHomeHeader.updateMemberCount(memberCount);
    }

    /**
     * The ids are collected in list order, so position indexes the same entry; with three works
     * and position 1 the viewer opens on the second id.
     */
    void openWorkViewer(int position, List<FamilyHomeWork> workList) {
        String[] ids = new String[workList.size()];
        for (int i = 0; i < workList.size(); i++) {
            ids[i] = workList.get(i).getId();
        }
        ActivityNavigator.openWorks(activity, ids, position, "fmly-work");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 with OK resets the dynamics paging; the tab reloads now if it is showing,
        // otherwise it is marked state 1 so switchTab reloads it later.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            dynamicPage = 1;
            if (currentTab == 2) {
                loadTab(2);
            } else {
                dynamicTabState = 1;
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Code 102 with OK reloads the family info in the header.
            if (familyHomeHeader != null) {
                familyHomeHeader.loadFamilyInfo(imageLoader, displayOptions, familyId);
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // Code 103 adds the returned count to the dynamic at clickedPosition; with 5 existing
            // comments and 2 returned it shows 7. A zero count changes nothing.
            int commentCount = data.getIntExtra("commentCount", 0);
            if (commentCount != 0) {
                // The bound check keeps clickedPosition within the adapter's current items.
                if (dynamicAdapter != null && dynamicAdapter.getCount() > clickedPosition) {
                    FamilyHomeDynamic dynamic = (FamilyHomeDynamic) dynamicAdapter.getItem(clickedPosition);
                    dynamic.setCommentcnt(commentCount + dynamic.getCommentcnt());
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQ_MEMBER_MANAGE && resultCode == RESULT_OK) {
            // A non-zero member count updates the header and reloads members from page 1, now or
            // on the next switch to that tab.
            int memberCount = data.getIntExtra("members", 0);
            if (memberCount != 0) {
                updateMemberCount(memberCount);
                memberPage = 1;
                if (currentTab == 0) {
                    loadTab(0);
                } else {
                    memberTabState = 1;
                }
            }
        }
    }

    /**
     * Only animates when the button is gone, so repeated calls do not restart the animation.
     */
    public void showTopButton() {
        if (topButton != null && topButton.getVisibility() == View.GONE) {
            playAnimation(topButton, 10);
            topButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only animates when the button is visible, mirroring showTopButton.
     */
    public void hideTopButton() {
        if (topButton != null && topButton.getVisibility() == View.VISIBLE) {
            playAnimation(topButton, 11);
            topButton.setVisibility(View.GONE);
        }
    }
}
