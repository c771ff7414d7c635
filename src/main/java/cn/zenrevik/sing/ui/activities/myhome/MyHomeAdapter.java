/*
 * Single-row list adapter for a user's home page that shows received gifts plus weekly and monthly
 * fan rankings. getView inflates one shared root layout and keeps its three containers. loadData
 * fires three asynchronous requests whose callbacks later call showGifts and addRankList to fill
 * those containers. Because the containers are set only in getView, the responses depend on the
 * row having been drawn first. Tapping a fan avatar opens that fan's page through openUserHome,
 * and tapping a ranking header opens the full ranking screen.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.widget.BadgeLayoutHelper;
import cn.zenrevik.sing.widget.BadgeView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyHomeAdapter extends BaseAdapter {
    /**
     * Id of the user whose home is shown. Both ranking requests and the ranking header click use
     * it.
     */
    String userId;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;

    MyHomeNewActivity activity;
    private LinearLayout rootView;

    /**
     * The gift request uses the uid argument. Both ranking requests use the userId field together
     * with the signed-in user's id, asking for page 1 with 5 entries. The three responses may
     * arrive in any order.
     */
    public void loadData(String uid) {
        NetworkRequestUtil.getAsync(KsingUrls.buildUserGiftUrl(uid), this.activity, new GiftListCallback(this));
        NetworkRequestUtil.getAsync(KsingUrls.buildFansWeekRankingUrl(this.selfUid, this.userId, 1, 5), this.activity, new WeeklyFansCallback(this));
        NetworkRequestUtil.getAsync(KsingUrls.buildFansMonthRankingUrl(this.selfUid, this.userId, 1, 5), this.activity, new MonthlyFansCallback(this));
    }

    // rankType 0 is the weekly list, anything else the monthly one
    final void addRankList(List<FansBean> fans, int rankType) {
        // Each call inflates and appends a new block, so a second call for the same type shows two
        // blocks.
        View rankView = this.inflater.inflate(R.layout.myhome_fans_rank, (ViewGroup) null);
        TextView titleView = (TextView) rankView.findViewById(R.id.rich_title);
        RelativeLayout titleLayout = (RelativeLayout) rankView.findViewById(R.id.tv_more);
        (new BadgeLayoutHelper(this.activity, AppContext.screenWidth, 14.0F, 12.0F, 2)).apply((RelativeLayout) rankView.findViewById(R.id.rich_item_rl));
        if (rankType == 0) {
            titleView.setText("周粉丝榜");
            this.weeklyRankContainer.addView(rankView);
        } else {
            titleView.setText("月粉丝榜");
            this.monthlyRankContainer.addView(rankView);
        }

        titleLayout.setOnClickListener(new TitleClickListener(this, titleView));
        if (fans != null) {
            for (int index = 0; index < fans.size(); index++) {
                FansBean fan = fans.get(index);
                // Slot views are found by name: index 0 looks up "image1" and "text1", index 4
                // looks up "image5" and "text5". getIdentifier returns 0 for a name the app lacks,
                // so fans beyond the layout's slots are skipped.
                int imageId = this.activity.getResources().getIdentifier("image" + (index + 1), "id", this.activity.getPackageName());
                int textId = this.activity.getResources().getIdentifier("text" + (index + 1), "id", this.activity.getPackageName());
                if (imageId > 0) {
                    ImageView avatarView = (ImageView) rankView.findViewById(imageId);
                    avatarView.setOnClickListener(new FanClickListener(this, fan));
                    // Avatars load asynchronously and get rounded corners once the bitmap arrives.
                    this.imageLoader.displayImage(fan.getHEAD_PIC_PATH(), avatarView, this.displayOptions, new RoundedAvatarListener(this));
                }

                if (textId > 0) {
                    ((TextView) rankView.findViewById(textId)).setText(fan.getUSER_NAME());
                }
            }
        }

    }

    /**
     * Opens a new instance of this home activity for another user.
     */
    final void openUserHome(String uid, String userName, String picUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("uname", userName);
        bundle.putString("uPic", picUrl);
        ActivityNavigator.open(this.activity, MyHomeNewActivity.class, bundle);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root is inflated once and returned on every call, ignoring convertView, so the
        // containers filled by callbacks stay attached to the same row.
        if (this.rootView == null) {
            this.rootView = (LinearLayout) this.inflater.inflate(R.layout.myhome_gift_rank, (ViewGroup) null);
            this.giftContainer = (LinearLayout) this.rootView.findViewById(R.id.gift_list_horizontalScrollview);
            this.weeklyRankContainer = (LinearLayout) this.rootView.findViewById(R.id.home_gift_week_fans_ll);
            this.monthlyRankContainer = (LinearLayout) this.rootView.findViewById(R.id.home_gift_month_fans_ll);
        }

        return this.rootView;
    }

    final void showGifts(List<GiftBean> gifts) {
        // A null or empty list reveals the no-gift tip instead of adding items.
        if (gifts != null && gifts.size() != 0) {
            for (int index = 0; index < gifts.size(); ++index) {
                GiftBean gift = gifts.get(index);
                View giftView = this.inflater.inflate(R.layout.item_myhome_gift, (ViewGroup) null);
                // -2 is wrap content for both width and height. The margins of 20 and 10 are in
                // pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.leftMargin = 20;
                params.topMargin = 10;
                giftView.setLayoutParams(params);
                ImageView giftImage = (ImageView) giftView.findViewById(R.id.gift_icon_img);
                this.imageLoader.displayImage(gift.getGimg(), giftImage, this.displayOptions);
                BadgeView badgeView = (BadgeView) giftView.findViewById(R.id.msg_main_item_badgeView);
                // Counts above zero appear on the badge; for example, 3 shows "3". Zero or
                // negative counts hide the badge.
                if (gift.getN() > 0) {
                    badgeView.setText(String.valueOf(gift.getN()));
                } else {
                    badgeView.setVisibility(View.GONE);
                }

                this.giftContainer.addView(giftView);
            }
        } else {
            this.giftContainer.findViewById(R.id.home_gift_list_tip).setVisibility(View.VISIBLE);
        }

    }

    private DisplayImageOptions displayOptions;
    private String selfUid;

    /**
     * The signed-in user's id is read once here, so a later change of login is not picked up.
     */
    public MyHomeAdapter(MyHomeNewActivity activity, ImageLoader imageLoader, DisplayImageOptions displayOptions, String userId) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.inflater = LayoutInflater.from(activity);
        this.userId = userId;
        this.selfUid = UserSession.getUid();
    }

    private LinearLayout giftContainer;
    private LinearLayout weeklyRankContainer;
    private LinearLayout monthlyRankContainer;
}
