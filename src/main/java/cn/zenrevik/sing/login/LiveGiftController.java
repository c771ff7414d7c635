/*
 * Runs the gift panel of a live room: it binds the views, loads the gift list, shows and hides the
 * panel, and sends gifts. The balance shown comes from the shared AppConfig.coinCount. A send
 * passes doSendGift's checks for login, balance and someone on the mic before any request is made.
 * The response callbacks write back into this controller's package-visible fields.
 */
package cn.zenrevik.sing.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogGiftSender;
import cn.zenrevik.sing.util.ImageAnimator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveGiftController {
    /**
     * Replaced by GiftListCallback2 on every successful gift list load.
     */
    GiftGridAdapter2 giftAdapter;
    ListView giftList;
    ImageView animView;
    LiveRoomActivity activity;
    /**
     * Holds the ImageLoader given to the constructor. It is passed to the gift sender dialog and
     * to each new adapter.
     */
    ImageLoader payHelper;
    /**
     * Holds the DisplayImageOptions given to the constructor, passed to each new gift adapter.
     */
    DisplayImageOptions userProfile;
    private String roomId;
    private RelativeLayout giftPanel;
    private TextView balanceView;
    private DialogGiftSender giftSender;

    public LiveGiftController(LiveRoomActivity activity, DisplayImageOptions taskHandler, ImageLoader userInfo, String roomID) {
        this.activity = activity;
        this.userProfile = taskHandler;
        this.roomId = roomID;
        this.payHelper = userInfo;
        // Views are bound first because refreshBalance writes to balanceView, which is null until
        // then.
        bindViews();
        refreshBalance();
        this.giftSender = new DialogGiftSender(userInfo, this.activity);
    }

    public void loadGiftList() {
        // The request is asynchronous. The list appears only when GiftListCallback2 receives a
        // status 200 reply.
        String url = KsingUrls.buildGiftListUrl(true);
        NetworkRequestUtil.getAsync(url, this.activity, new GiftListCallback2(this));
    }

    private void bindViews() {
        this.animView = (ImageView) this.activity.findViewById(R.id.gift_anim);
        this.giftList = (ListView) this.activity.findViewById(R.id.gift_list);
        this.giftPanel = (RelativeLayout) this.activity.findViewById(R.id.gift_container);
        this.balanceView = (TextView) this.activity.findViewById(R.id.balance_detail);
        // The charge button hides the gift panel before opening the pay screen.
        this.activity.findViewById(R.id.charge_btn).setOnClickListener(new PayClickListener(this));
    }

    public void refreshBalance() {
        if (this.balanceView != null) {
            // Reads the shared AppConfig.coinCount. GiftSendCallback lowers it after a successful
            // send and then calls this method.
            this.balanceView.setText("当前账户余额:" + AppConfig.coinCount);
        }
    }

    public void showGiftPanel() {
        // A logged-out user gets an error dialog instead of the panel.
        if (!UserSession.isLoggedIn()) {
            this.activity.showErrorDialog(R.string.login_tip_room_chat);
            return;
        }
        this.activity.showPanel();
        this.giftPanel.setVisibility(View.VISIBLE);
        // Code 0 is passed when showing and 1 when hiding in hideGiftPanel.
        this.activity.animatePanel(this.giftPanel, 0);
    }

    /**
     * Returns false and does nothing when the panel is not visible, so callers can tell whether a
     * hide happened.
     */
    public boolean hideGiftPanel() {
        if (this.giftPanel.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.activity.hidePanel();
        this.giftPanel.setVisibility(View.GONE);
        this.activity.animatePanel(this.giftPanel, 1);
        return true;
    }

    public void showGiftDialog(GiftBean gb) {
        // The dialog is given the gift first, then shown with a listener bound to the same gift.
        this.giftSender.setGift(gb);
        this.giftSender.showDialog(new GiftSendListener2(this, gb));
    }

    final void doSendGift(GiftBean gift, int i) {
        if (!UserSession.isLoggedIn()) {
            ToastUtils.showLongText("没有登录，先去登录吧！");
            return;
        }
        // Example: gift value 10 and count 3 give 30. With a balance of 25, the send is refused
        // below.
        int totalPrice = gift.getKB_VALUE() * i;
        if (totalPrice > AppConfig.coinCount) {
            ToastUtils.showShortText("你送出礼物的价格超出您的余额，快去充值吧！");
            return;
        }
        // The animation starts here, before the mic-list check below.
        this.animView.setVisibility(View.VISIBLE);
        ImageAnimator imageAnimator = new ImageAnimator();
        imageAnimator.playAnimation(this.animView);
        String str = Config.getPersistence().user.uid;
        String str2 = Config.getPersistence().user.sid;
        if (this.activity.micListAdapter.getUsers() == null || this.activity.micListAdapter.getUsers().size() <= 0) {
            ToastUtils.showShortText("当前没有人在麦上");
            return;
        }
        // The gift goes to the first user on the mic
        String beSendUserId = this.activity.micListAdapter.getUsers().get(0).getUid();
        // The total price is passed to the callback so the local balance can be reduced on
        // success.
        NetworkRequestUtil.getAsync(KsingUrls.buildGivingInRoomUrl(str, str2, beSendUserId, this.roomId, String.valueOf(gift.getID()), i), this.activity, new GiftSendCallback(this, totalPrice));
    }
}
