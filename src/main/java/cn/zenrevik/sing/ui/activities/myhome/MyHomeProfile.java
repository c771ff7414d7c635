/*
 * Drives the profile header of a user's home page: a three-page pager (avatar and levels, personal
 * and family info, signature) with a dot indicator. The constructor builds the pages at once. load
 * then requests the user's info. bindUser fills all three pages from a User, either from that
 * response or, on one's own page when no request went out, from the locally saved user. One click
 * listener serves the avatar, the share button and the family badge. fetchStats starts a separate
 * ranking request for a given user.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ConstellationUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.widget.CirclePageIndicator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyHomeProfile {
    /**
     * True when the page shows the signed-in user. It decides whether the saved user is used as a
     * fallback and updated after a bind.
     */
    boolean isSelf;
    TextView hotLevelView;
    TextView richLevelView;
    User user;
    MyHomeNewActivity activity;
    private View rootView;
    private List<View> pageViews;
    private ViewPager pager;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Stores the loader and options before any request goes out, because bindUser draws the avatar
     * with them.
     */
    public void load(ImageLoader imageLoader, DisplayImageOptions displayOptions, String uid, boolean isSelf) {
        this.isSelf = isSelf;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        // Falls back to the locally stored user when no request was sent
        if (!NetworkRequestUtil.getAsync(KsingUrls.buildUserIndexInfoUrl(uid), this.activity, new UserInfoHandler(this))) {
            this.refreshUser();
        }

    }

    /**
     * Called from the constructor, so pageViews exist before any bind can happen.
     */
    private void initViews() {
        this.pager = (ViewPager) this.rootView.findViewById(R.id.myhome_focus_viewpage);
        this.setupPages();
    }

    final void openFamily(String familyId) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", familyId);
        ActivityNavigator.open(this.activity, FamilyHomeActivity.class, bundle);
    }

    /**
     * Acts only on one's own page and only if a user was saved locally. Otherwise nothing is
     * drawn.
     */
    public void refreshUser() {
        if (this.isSelf) {
            User savedUser = Config.getPersistence().user;
            if (savedUser != null) {
                this.bindUser(savedUser);
            }
        }

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setupPages attaches it to the share button.
     */
    private View.OnClickListener clickListener = new ProfileClickListener(this);

    private void setupPages() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        View profilePage = layoutInflater.inflate(R.layout.myhome_profile_page, (ViewGroup) null);
        ((ImageView) profilePage.findViewById(R.id.myhome_focus_share)).setOnClickListener(this.clickListener);
        View infoPage = layoutInflater.inflate(R.layout.myhome_info_page, (ViewGroup) null);
        View signaturePage = layoutInflater.inflate(R.layout.myhome_signature_page, (ViewGroup) null);
        // Page order matters: bindUser reads index 0 as the profile page, index 1 as the info page
        // and index 2 as the signature page.
        this.pageViews = new ArrayList();
        this.pageViews.add(profilePage);
        this.pageViews.add(infoPage);
        this.pageViews.add(signaturePage);
        this.pager = (ViewPager) this.rootView.findViewById(R.id.myhome_focus_viewpage);
        this.pager.setVisibility(View.VISIBLE);
        this.pager.setAdapter(new ProfilePagerAdapter(this, this.pageViews));
        this.pager.setCurrentItem(0, true);
        // With three pages and a limit of 1, the pages on either side of the current one stay
        // built.
        this.pager.setOffscreenPageLimit(1);
        CirclePageIndicator indicator = (CirclePageIndicator) this.rootView.findViewById(R.id.indicatorSquareFocus);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(this.pager);
    }

    /**
     * The handler receives the same user along with the response.
     */
    final void fetchStats(User statsUser) {
        NetworkRequestUtil.getAsync(KsingUrls.buildTotalRankingUrl(statsUser.uid), this.activity, new PointsInfoHandler(this, statsUser));
    }

    public MyHomeProfile(MyHomeNewActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.initViews();
    }

    void bindUser(User user) {
        this.user = user;
        LevelSpanBuilder levelBuilder = new LevelSpanBuilder(this.activity);
        // Nothing is drawn until all three pages exist.
        if (this.pageViews != null && this.pageViews.size() >= 3) {
            TextView fansView = (TextView) this.rootView.findViewById(R.id.my_fans_1);
            TextView followView = (TextView) this.rootView.findViewById(R.id.my_attention_2);
            TextView worksView = (TextView) this.rootView.findViewById(R.id.my_works_3);
            fansView.setText("粉丝" + LevelUtil.formatCount(user.fanscot));
            followView.setText("关注" + LevelUtil.formatCount(user.attscot));
            worksView.setText("作品" + LevelUtil.formatCount(user.workscot));
            // On one's own page the fresh counts are copied into the saved user and written out,
            // so a later offline refresh shows current numbers.
            if (this.isSelf) {
                Config.getPersistence().user.fanscot = user.fanscot;
                Config.getPersistence().user.attscot = user.attscot;
                Config.getPersistence().user.workscot = user.workscot;
                Config.savePersistence();
            }

            View profilePage = this.pageViews.get(0);
            ImageView headView = (ImageView) profilePage.findViewById(R.id.myhome_focus1_iv_icon);
            this.imageLoader.displayImage(user.headUrl, headView, this.displayOptions);
            headView.setOnClickListener(this.clickListener);
            ((TextView) profilePage.findViewById(R.id.myhome_focus1_tv_name)).setText(user.nickname);
            ((TextView) profilePage.findViewById(R.id.useridtxt)).setText("ID：" + user.uid);
            this.hotLevelView = (TextView) profilePage.findViewById(R.id.myhome_focus1_tv_grade);
            this.richLevelView = (TextView) profilePage.findViewById(R.id.myhome_focus1_tv_wealth);
            this.richLevelView.setText(levelBuilder.buildWealthSpanWithLabel(user.richLevel));
            this.hotLevelView.setText(levelBuilder.buildPopularitySpanWithLabel(user.hotLevel));
            View infoPage = this.pageViews.get(1);
            TextView infoView = (TextView) infoPage.findViewById(R.id.myhome_focus2_iv_icon);
            String constellation = user.constellation;
            String constellationName = "";
            // The constellation arrives as a 1-based index string. For example, "3" picks
            // constellations[2], while "0" or a non-numeric value leaves the name empty.
            if (LevelUtil.isInteger(constellation)) {
                int constellationIndex = Integer.parseInt(constellation);
                if (constellationIndex > 0) {
                    String[] constellations = ConstellationUtils.constellations;
                    constellationName = constellations[constellationIndex - 1];
                }
            }

            // A missing city or birthday becomes an empty string, so the joined line does not show
            // "null" for them. The generation label is derived from the birthday text.
            String city;
            if (user.resident_city == null) {
                city = "";
            } else {
                city = user.resident_city;
            }

            String birthday;
            if (user.birthday == null) {
                birthday = "";
            } else {
                birthday = user.birthday;
            }

            String generation = TimeUtils.getGenerationLabel(birthday);
            infoView.setText(city + " " + constellationName + " " + generation);
            // A family id that is empty or "0" means no family, and the no-family note is shown
            // instead.
            if (!TextUtils.isEmpty(user.FM_ID) && !user.FM_ID.equals("0")) {
                LinearLayout familyLayout = (LinearLayout) infoPage.findViewById(R.id.ll_family);
                TextView familyNameView = (TextView) infoPage.findViewById(R.id.myhome_focus2_tv_name);
                TextView familyBadgeView = (TextView) infoPage.findViewById(R.id.myhome_focus2_tv_badge);
                familyLayout.setVisibility(View.VISIBLE);
                familyNameView.setText(user.FM_NAME);
                familyBadgeView.setText(user.FM_BADGE);
                TextView badgeView = (TextView) profilePage.findViewById(R.id.myhome_focus1_tv_badge);
                badgeView.setText(user.FM_BADGE);
                badgeView.setVisibility(View.VISIBLE);
                // The badge carries the family id as its tag, which the click listener reads to
                // open that family.
                badgeView.setTag(user.FM_ID);
                badgeView.setOnClickListener(this.clickListener);
                // If the shown user is the signed-in one, the session's family id is refreshed
                // too.
                if (user.uid.equals(UserSession.getUid())) {
                    UserSession.setFamilyId(user.FM_ID);
                }
            } else {
                ((TextView) infoPage.findViewById(R.id.nofamily)).setVisibility(View.VISIBLE);
            }

            ((TextView) infoPage.findViewById(R.id.myhome_focus2_tv_grade)).setText(String.valueOf(user.fc) + " 人访问过");
            TextView signatureView = (TextView) this.pageViews.get(2).findViewById(R.id.vp_familyhome3_tv);
            // An empty signature falls back to the no-intro string.
            if (TextUtils.isEmpty(user.signature)) {
                signatureView.setText(R.string.tip_noIntro);
            } else {
                signatureView.setText(user.signature);
            }
        }

    }
}
