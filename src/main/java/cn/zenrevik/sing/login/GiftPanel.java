/*
 * Drives the gift panel of the play screen: a three-page pager with the sendable gift catalog, the
 * fan ranking and the gifts the viewed user has received, plus a tab indicator, a balance label
 * and a send dialog. The constructor must run its steps in order: initViews finds the pager,
 * initPages fills it and creates the adapters, and only then may loadData use those adapters. Each
 * page is fed by its own callback class, which writes back into this object's package-private
 * fields. A successful send reloads the ranking and the received gifts and lowers the shared coin
 * balance.
 */
package cn.zenrevik.sing.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogGiftSender;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftPanel {
    /**
     * These are the case labels of loadCachedGifts; the rank page has no cache, so only the first
     * and third values are handled there.
     */
    private final int firstTab = 1;
    private final int secondTab = 2;
    private final int thirdTab = 3;

    private RelativeLayout panelLayout;
    private TextView balanceText;

    /**
     * Package-private so the listeners and callbacks in this package can read and replace these
     * views and adapters directly.
     */
    ViewPager viewPager;
    /**
     * Last selected page index, kept by PageChangeListener so the indicator moves only on a real
     * change.
     */
    int currentPage;

    private View indicator;
    private RelativeLayout.LayoutParams indicatorParams;
    /**
     * One third of the screen width, so the indicator covers exactly one of the three tabs.
     */
    private int indicatorWidth;

    ImageView sendProgress;
    private DialogGiftSender giftSender;

    KuwoListView sysGiftList, acceptGiftList;
    ListView rankList;
    private View rankPage;
    GiftGridAdapter sysGiftAdapter, acceptGiftAdapter;
    RankAdapter rankAdapter;
    PlayActivity activity;
    String userId;
    /**
     * Set by loadRankList just before the ranking request. RankCallback reads it to choose how to
     * parse the reply, so it must match the uid used for that request.
     */
    boolean hasMyRank;

    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    private String singerId;

    public GiftPanel(PlayActivity activity, DisplayImageOptions displayOptions, ImageLoader imageLoader, String singerId, String userId) {
        this.activity = activity;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
        this.singerId = singerId;
        this.userId = userId;
        // initViews must come before initPages, which sets an adapter on the pager found there.
        // initPages must come before loadData, whose cache path writes into the adapters it
        // creates.
        initViews();
        bindTabs();
        initPages();
        loadData(true);

        sendProgress = (ImageView) activity.findViewById(R.id.dialog_gift_progress);
        giftSender = new DialogGiftSender(imageLoader, this.activity);
    }

    /**
     * balanceText stays null if the layout has no balance label. AppConfig.coinCount is shown as is.
     */
    public void updateBalance() {
        if (null != balanceText) {
            // Called from initViews and again by SendGiftCallback after it deducts the spent
            // coins.
            balanceText.setText("当前账户余额:" + AppConfig.coinCount);
        }
    }

    /**
     * Reloads all three pages; with loadCache true the catalog cache is shown at once, before the
     * network reply. The received-gifts page always tries its cache here, because loadAcceptGifts
     * is called with true even when a refresh passes false.
     */
    public void loadData(boolean loadCache) {
        if (loadCache) {
            loadCachedGifts(firstTab);
        }
        NetworkRequestUtil.getAsync(KsingUrls.buildGiftListUrl(false),
                activity,
                new GiftListCallback(this));
        loadRankList();
        loadAcceptGifts(true);
    }

    final void loadRankList() {
        String uid = UserSession.getUid();
        // A null or empty uid means no logged-in viewer. No ranking request is sent and the rank
        // page keeps its current rows.
        if (uid == null || "".equals(uid)) {
            hasMyRank = false;
        } else {
            hasMyRank = true;
            // The request passes the viewed user's id, the viewer's uid and the values 0 and 100.
            NetworkRequestUtil.getAsync(KsingUrls.buildVipFansRankingUrl(userId, uid, 0, 100),
                    activity,
                    new RankCallback(this));
        }
    }

    /**
     * Copies onto myBean the cost of the list entry whose uid equals myBean's uid. With a null or
     * empty list, a null uid on myBean or no match, myBean keeps its own cost. Every entry is
     * checked, so with duplicate uids the last match wins.
     */
    void fillCost(List<FansBean> items, FansBean myBean) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (myBean.getUid() != null) {
                if (myBean.getUid().equals(items.get(i).getUid())) {
                    myBean.setCost(items.get(i).getCost());
                }
            }
        }
    }

    /**
     * Called with true by loadData and after a successful send, and with false by the
     * received-gifts refresh gesture.
     */
    void loadAcceptGifts(boolean loadCache) {
        if (loadCache) {
            loadCachedGifts(thirdTab);
        }
        NetworkRequestUtil.getAsync(KsingUrls.buildUserGiftWgUrl(singerId, userId),
                activity,
                new AcceptGiftCallback(this));
    }

    @SuppressWarnings("deprecation")
    private void loadCachedGifts(int what) {
        List<GiftBean> list;
        switch (what) {
            case firstTab:
                // The age limit is 1000 * 60 * 120 = 7,200,000 ms, or two hours.
                String systemGifts = FileCacheUtils.readFileIfFresh("systemGiftList", 1000 * 60 * 120);
                if (!TextUtils.isEmpty(systemGifts)) {
                    // The cached text is the raw array saved by GiftListCallback, so it is parsed
                    // the same way as a fresh msg.
                    list = JSON.parseArray(systemGifts, GiftBean.class);
                    sysGiftAdapter.setGifts(list);
                    sysGiftList.setAdapter(sysGiftAdapter);
                    sysGiftList.stopRefresh();
                }
                break;
            case thirdTab:
                // The key must match the one AcceptGiftCallback writes; userId is appended so each
                // viewed user has a separate file. The limit here is 60,000 ms.
                String acceptList = FileCacheUtils.readFileIfFresh("AcceptGiftCache" + userId, 1000 * 60);
                if (!TextUtils.isEmpty(acceptList)) {
                    list = JSON.parseArray(acceptList, GiftBean.class);
                    acceptGiftAdapter.setGifts(list);
                    acceptGiftList.setAdapter(acceptGiftAdapter);
                    acceptGiftList.stopRefresh();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The three tabs share one listener that switches on the view id.
     */
    private void bindTabs() {
        activity.findViewById(R.id.panel_tab_1).setOnClickListener(tabClickListener);
        activity.findViewById(R.id.panel_tab_2).setOnClickListener(tabClickListener);
        activity.findViewById(R.id.panel_tab_3).setOnClickListener(tabClickListener);
    }

    /**
     * Pages are added in the order catalog, ranking, received, so pager positions 0, 1 and 2 match
     * tabs 1, 2 and 3 and the indicator index. Both gift pages inflate the same layout, so each
     * lookup must use its own freshly inflated view v.
     */
    private void initPages() {
        List<View> pages = new ArrayList<View>();
        View v = LayoutInflater.from(activity).inflate(R.layout.page_gift_list, null);
        sysGiftList = (KuwoListView) v.findViewById(R.id.my_gift_list);
        sysGiftList.setDivider(null);

        // The 0 here and the 1 for the received-gifts adapter are what GiftGridAdapter receives to
        // tell the two lists apart.
        sysGiftAdapter = new GiftGridAdapter(this,
                activity,
                new ArrayList<GiftBean>(),
                0,
                displayOptions,
                imageLoader);
        sysGiftList.setAdapter(sysGiftAdapter);
        sysGiftList.setRefreshTimeShow(false);
        // Load-more is disabled, so only the refresh gesture triggers a reload.
        sysGiftList.setPullLoadEnable(false);
        // Refreshing the catalog page reloads all three pages without using the cache.
        sysGiftList.setKuwoListViewListener(new PanelRefreshListener(this));

        pages.add(v);

        rankPage = LayoutInflater.from(activity).inflate(R.layout.page_rank_list, null);
        // The rank layout reuses the my_gift_list id for its plain ListView.
        rankList = (ListView) rankPage.findViewById(R.id.my_gift_list);
        rankAdapter = new RankAdapter(this,
                activity,
                new ArrayList<FansBean>());
        rankList.setAdapter(rankAdapter);
        rankList.setOnItemClickListener(new RankItemClickListener(this));
        pages.add(rankPage);

        v = LayoutInflater.from(activity).inflate(R.layout.page_gift_list, null);
        acceptGiftList = (KuwoListView) v.findViewById(R.id.my_gift_list);
        acceptGiftList.setDivider(null);

        acceptGiftAdapter = new GiftGridAdapter(this,
                activity,
                new ArrayList<GiftBean>(),
                1,
                displayOptions,
                imageLoader);
        acceptGiftList.setAdapter(acceptGiftAdapter);
        acceptGiftList.setRefreshTimeShow(false);
        acceptGiftList.setPullLoadEnable(false);
        acceptGiftList.setKuwoListViewListener(new AcceptRefreshListener(this));

        pages.add(v);

        viewPager.setAdapter(new cn.zenrevik.sing.ui.emoji.ViewPagerAdapter(pages));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Fills the viewer's own row in the rank page header. A null bean instead shows the
     * empty-ranking text and returns.
     */
    void showMyRank(FansBean mRankBean) {
        if (mRankBean == null) {
            TextView myGiftRankEmptyTV = (TextView) rankPage.findViewById(R.id.rank_empty);
            if (null != myGiftRankEmptyTV) {
                myGiftRankEmptyTV.setVisibility(View.VISIBLE);
                myGiftRankEmptyTV.setText("TA还没有任何礼物，您只要送一个礼物就能上贵宾席了！");
            }
            return;
        }
        TextView noRankText = (TextView) rankPage.findViewById(R.id.rank_empty);
        if (noRankText != null) {
            noRankText.setVisibility(View.GONE);
        }

        if (rankPage == null) {
            return;
        }
        ImageView imageAvatar = (ImageView) rankPage.findViewById(R.id.gift_rank_avatar);
        TextView costText = (TextView) rankPage.findViewById(R.id.gift_rank_cost);
        TextView rankNameText = (TextView) rankPage.findViewById(R.id.gift_rank_level);
        TextView titleText = (TextView) rankPage.findViewById(R.id.gift_rank_title);
        TextView rankRidText = (TextView) rankPage.findViewById(R.id.gift_rank);

        // With hasMyRank, a getPh value of -1 shows the out-of-range message and hides the cost;
        // any other value shows the cost and getPh as the position. Without hasMyRank, getPm is
        // shown as the position.
        if (hasMyRank) {
            if (mRankBean.getPh() == -1) {
                rankRidText.setText("您当前排在100名之外");
                costText.setVisibility(View.GONE);

            } else {
                costText.setVisibility(View.VISIBLE);
                costText.setText("消费 " + mRankBean.getCost());
                rankRidText.setText("您排在第" + mRankBean.getPh() + "名");
            }
        } else {
            rankRidText.setText("第" + mRankBean.getPm() + "名");
            costText.setText("消费" + mRankBean.getCost());
        }

        // The avatar URL gets the 's' size variant, as in the ranking rows.
        imageLoader.displayImage(UrlUtils.withImageSize(mRankBean.getHEAD_PIC_PATH(), 's'), imageAvatar, displayOptions, ImageDisplayerFactory.createDisplayer(displayOptions));
        rankNameText.setText(new LevelSpanBuilder(activity).buildWealthSpanFromString(mRankBean.getRANK_NAME()));
        titleText.setText(String.valueOf(mRankBean.getUSER_NAME()));
    }

    /**
     * Passes the uid, name and picture under the keys uid, uname and uPic to the home activity.
     */
    final void openUserHome(String cellId, String userName, String picPath) {
        Bundle b = new Bundle();
        b.putString("uid", cellId);
        b.putString("uname", userName);
        b.putString("uPic", picPath);
        ActivityNavigator.startActivityWithExtras(activity, MyHomeNewActivity.class, b);
    }

    /**
     * Field initialisers run before the constructor body, so initViews and bindTabs already see
     * this listener.
     */
    private OnClickListener tabClickListener = new TabClickListener(this);

    public void showGiftDialog(final GiftBean gift) {
        giftSender.setGift(gift);
        // The listener captures this gift, so the dialog's send button sends exactly this gift
        // with the chosen count.
        giftSender.showDialog(new GiftSendListener(this, gift));
    }

    /**
     * The price is KB_VALUE times count; for example, 10 and 3 give 30. If the price exceeds
     * coinCount, a toast is shown and no request is sent. Otherwise the progress view appears and
     * the send request goes out with the session uid and sid, singerId, userId, the gift id and
     * the count.
     */
    void sendGift(GiftBean gift, int count) {
        if (UserSession.isLoggedIn()) {
            final int gold = (gift.getKB_VALUE() * count);
            if (gold > AppConfig.coinCount) {
                ToastUtils.showShortText("你送出礼物的价格超出您的余额，快去充值吧！");
            } else {
                sendProgress.setVisibility(View.VISIBLE);
                NetworkRequestUtil.getAsync(
                        KsingUrls.buildGivingUrl(
                                Config.getPersistence().user.uid,
                                Config.getPersistence().user.sid,
                                singerId,
                                userId,
                                String.valueOf(gift.getID()),
                                count),
                        activity,
                        new SendGiftCallback(this, gold));
            }
        } else {
            ToastUtils.showLongText("没有登录，先去登录吧！");
        }
    }

    /**
     * Logs an analytics event with res set to 1 for a successful send and 0 for a failed one.
     */
    void reportGift(int isSuccess) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("res", String.valueOf(isSuccess));
        MobclickAgent.onEvent(activity, "KS_SEND_GIFT", params);
    }

    /**
     * Must run before initPages and moveIndicator, which rely on viewPager and indicatorParams set
     * here.
     */
    private void initViews() {
        indicatorWidth = (AppContext.screenWidth / 3);

        panelLayout = (RelativeLayout) activity.findViewById(R.id.panel_layout);
        balanceText = (TextView) activity.findViewById(R.id.balance_label);
        updateBalance();
        viewPager = (ViewPager) activity.findViewById(R.id.pager);
        activity.findViewById(R.id.charge_btn).setOnClickListener(tabClickListener);
        indicator = activity.findViewById(R.id.indicaltor);
        indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The width is set before the first move, so the margin and width agree from the start.
        indicatorParams.width = indicatorWidth;
        moveIndicator(0);
    }

    /**
     * The left margin is index times the tab width; with a 1080 px screen each tab is 360 px, so
     * index 2 gives 720.
     */
    final void moveIndicator(int index) {
        indicatorParams.leftMargin = index * indicatorWidth;
        indicator.setLayoutParams(indicatorParams);
    }

    public void show() {
        activity.showInputButton();
        panelLayout.setVisibility(View.VISIBLE);
        // Animation type 0 is played on every call, even if the panel is already visible.
        activity.playAnimation(panelLayout, 0);
    }

    /**
     * Returns true only when the panel was visible and has now been closed, so false means nothing
     * changed.
     */
    public boolean hide() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            activity.hideInputButton();
            panelLayout.setVisibility(View.GONE);
            activity.playAnimation(panelLayout, 1);
            return true;
        }
        return false;
    }

}
