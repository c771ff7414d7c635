/*
 * Builds and drives MainActivity's left sliding menu. initViews configures the SlidingMenu, finds
 * the menu views and registers this object as their click listener, then calls refreshLoginState
 * to request unread counts. The uid, head URL and nickname cached by updateUserInfo let refresh()
 * and hasLoginChanged() compare the current session with what was last drawn, so the avatar and
 * name are redrawn only when needed. SideMenuOpenedListener calls back in each time the menu
 * opens. Clicks open other screens, and anonymous users are sent either to login or to a login
 * prompt. initViews must run before refreshUserStats and updateUserInfo, because they use the
 * views it finds.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.base.uilib.slidingmenu.SlidingMenu;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.CollectionActivity;
import cn.zenrevik.sing.ui.activities.Inform.InformActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.ShakeActivity;
import cn.zenrevik.sing.ui.activities.TaskActivity;
import cn.zenrevik.sing.ui.activities.UserFeedBackActivity;
import cn.zenrevik.sing.ui.activities.friends.FriendFindActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.MsgActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.ui.activities.setting.SettingNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.widget.BadgeView;
import cn.zenrevik.sing.widget.CircleImageView;
import cn.zenrevik.sing.widget.RiseNumber.RiseNumberTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 左边滑出菜单
 */
public class SideMenuManager implements View.OnClickListener {

	/**
	 * Shared by both avatar views; built in initViews.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public TextView nicknameView;

	private CircleImageView avatarView;

    RiseNumberTextView followingCount;

    RiseNumberTextView fansCount;

    BadgeView messageBadge;

    private BadgeView informBadge;

	CircleImageView extraAvatar;

	private CircleImageView sideAvatar;

	/**
	 * userId, headUrl and nickname hold the values last drawn by updateUserInfo and are compared
	 * against the session to detect changes.
	 */
	private String userId;

	private String headUrl;

	private String nickname;

	final MainActivity activity;

	/**
	 * True once updateUserInfo has drawn a logged-in user; false before that and after the
	 * logged-out state is drawn.
	 */
	private boolean loggedIn = false;

	public SideMenuManager(MainActivity activity) {
		this.activity = activity;
	}

	public void initViews() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_poster_430).showImageForEmptyUri(R.drawable.default_poster_430)
				.showImageOnFail(R.drawable.default_poster_430).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(500)).bitmapConfig(Bitmap.Config.RGB_565).build();

		SlidingMenu menu = activity.getSlidingMenu();
		menu.setShadowWidth(70);
		menu.setShadowDrawable(R.drawable.drawer_shadow);
		// The offset is a quarter of the screen width. For example, a 1080 px screen gives 2160 /
		// 8 = 270.
		menu.setBehindOffset((AppContext.screenWidth * 2) / 8);
		menu.setMode(0);
		menu.setFadeDegree(0.35f);
		menu.setTouchModeAbove(0);

		// Every opening refreshes the login state and stats through SideMenuOpenedListener.
		menu.setOnOpenedListener(new SideMenuOpenedListener(this));

		followingCount = (RiseNumberTextView) activity.findViewById(R.id.following_count);

		fansCount = (RiseNumberTextView) activity.findViewById(R.id.fans_count);

		activity.findViewById(R.id.goto_task).setOnClickListener(this);

        RelativeLayout personalSiteLayout = (RelativeLayout) activity.findViewById(R.id.personalsite);

        personalSiteLayout.setOnClickListener(this);

        // The personal-site row gets the alternate background only while the TimeUtils check
        // holds.
        if (TimeUtils.isSpringFestival2015()) {
            personalSiteLayout.setBackgroundResource(R.drawable.personal_center_bg_73_web);
        }

		activity.findViewById(R.id.goto_my_pay).setOnClickListener(this);

		activity.findViewById(R.id.goto_friends).setOnClickListener(this);

		messageBadge = (BadgeView) activity.findViewById(R.id.unreadmsg_sum);

		informBadge = (BadgeView) activity.findViewById(R.id.inform_badge_view);

		extraAvatar = (CircleImageView) activity.findViewById(R.id.extra_avatar);

		// The extra avatar and both badges start hidden; later refreshes decide whether they
		// appear.
		extraAvatar.setVisibility(View.GONE);

		messageBadge.hide();

		informBadge.hide();

		activity.findViewById(R.id.goto_msg).setOnClickListener(this);

		activity.findViewById(R.id.feedback).setOnClickListener(this);

		activity.findViewById(R.id.goto_shake).setOnClickListener(this);

		activity.findViewById(R.id.goto_collection).setOnClickListener(this);

		activity.findViewById(R.id.goto_inform).setOnClickListener(this);

		activity.findViewById(R.id.goto_setting).setOnClickListener(this);

		((TextView) activity.findViewById(R.id.version_name)).setText("示例应用"
				+ AppContext.versionName);

		avatarView = (CircleImageView) activity.findViewById(R.id.ll_me);
		nicknameView = (TextView) activity.findViewById(R.id.tv_nickname);

		sideAvatar = (CircleImageView) activity.findViewById(R.id.side_avatar);

		// side_avatar may be absent from the layout, so the toggle listener is attached only when
		// the view is found.
		if (sideAvatar != null) {
			sideAvatar.setOnClickListener(new SideMenuToggleListener(this));
		}

		// Runs last so every view it touches has already been found.
		refreshLoginState();
	}

	public void refreshLoginState() {
		// The null checks let this run before initViews has found the views; in that logged-out
		// case it does nothing.
		if (!UserSession.isLoggedIn() && messageBadge != null && extraAvatar != null) {
			messageBadge.hide();
			extraAvatar.setVisibility(View.GONE);
		} else if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			// Requests the unread-notice count with the user's uid and sid; UnreadCountCallback
			// receives the response.
			NetworkRequestUtil.getAsync(KsingUrls.buildNoticeCountUrl(
					user.uid, user.sid), activity,
					new UnreadCountCallback(this));
		}
	}

    final void refreshUserStats() {
        if (UserSession.isLoggedIn() && activity != null) {
			User user = Config.getPersistence().user;
			String url = KsingUrls.buildCanuseKbbkUrl(user.uid, user.sid);
            // Counts come from the persisted user through parseIntOrZero, so a missing or
            // non-numeric value shows 0. They are set before the coin-count request goes out.
            followingCount.setNumber(LevelUtil.parseIntOrZero(user.attscot));
            fansCount.setNumber(LevelUtil.parseIntOrZero(user.fanscot));
			NetworkRequestUtil.getAsync(url, activity,
					new CoinCountCallback(this));
        } else {
            followingCount.setVisibility(View.GONE);
            fansCount.setVisibility(View.GONE);
		}
	}

    /**
     * Detects any change since the last updateUserInfo: a login, a logout, or, while logged in, a
     * different uid, head URL or nickname.
     */
    private boolean isUserInfoChanged() {
		boolean isChanged = false;
		if (!loggedIn) {
			if (UserSession.isLoggedIn()) {
				isChanged = true;
			}
		} else {
			if (UserSession.isLoggedIn()) {
				User user = Config.getPersistence().user;
				if (isDifferent(user.uid, userId)
						|| isDifferent(user.headUrl, headUrl)
						|| isDifferent(user.nickname, nickname)) {
					isChanged = true;
				}
			} else {
				isChanged = true;
			}
		}
		return isChanged;
    }

	/**
	 * Narrower than isUserInfoChanged. While logged in, only a uid change counts, so a new
	 * nickname or avatar returns false.
	 */
	public boolean hasLoginChanged() {
		boolean isChanged = false;
		if (!loggedIn) {
			if (UserSession.isLoggedIn()) {
				isChanged = true;
			}
		} else {
			if (UserSession.isLoggedIn()) {
				User user = Config.getPersistence().user;
				if (isDifferent(user.uid, userId)) {
					isChanged = true;
				}
			} else {
				isChanged = true;
			}
		}
		return isChanged;
	}

    /**
     * Inequality that tolerates null. (null, null) gives false, ("a", null) and (null, "a") give
     * true, and ("a", "a") gives false.
     */
    private boolean isDifferent(String first, String second) {
		if (second == null) {
			return first != null;
		}
		return !second.equals(first);
	}

	/**
	 * Stats refresh on every call, but the avatar and name are redrawn only when isUserInfoChanged
	 * reports a difference.
	 */
	public void refresh() {
		this.refreshUserStats();

		if (isUserInfoChanged()) {
			updateUserInfo();
		}
	}

	public void updateUserInfo() {
		if (UserSession
				.isLoggedIn()) {
			loggedIn = true;
			User user = UserSession.getUser();
			imageLoader
					.displayImage(user.headUrl, avatarView, displayOptions);
			imageLoader
					.displayImage(user.headUrl, sideAvatar, displayOptions);
			// The displayed name falls back from nickname to uname, then to the login hint.
			String nick = null;
			if (user.nickname != null) {
				nick = user.nickname;
			} else if (user.uname != null) {
				nick = user.uname;
            } else {
				nick = "点击头像登录";
			}
            nicknameView.setText(nick);
			userId = user.uid;
			headUrl = user.headUrl;
			// Caches the raw nickname rather than the fallback text, so the next comparison reads
			// the same field.
			nickname = user.nickname;

        followingCount.setVisibility(View.VISIBLE);
        fansCount.setVisibility(View.VISIBLE);
		} else {
			// The logged-out state resets both avatars to the default drawable and hides the
			// counts.
			loggedIn = false;
            nicknameView.setText("点击头像登录");
            avatarView.setImageResource(R.drawable.default_poster_430);
            sideAvatar.setImageResource(R.drawable.default_poster_430);
            followingCount.setVisibility(View.GONE);
            fansCount.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personalsite: {
			if (UserSession.isLoggedIn()) {
				// Opens the user's home with their uid. Anonymous users go straight to
				// LoginActivity instead of a prompt.
				Bundle args = new Bundle();
				args.putString("uid",
						Config.getPersistence().user.uid);
				ActivityNavigator.openWithExtras(activity, MyHomeNewActivity.class, args);
			} else {
				openLogin();
			}
			break;
		}

		case R.id.goto_my_pay: {
			// The pay and message entries check login through Config's persisted flag and show a
			// confirmation dialog rather than opening login directly.
			if (Config.getPersistence().isLogin) {
				ActivityNavigator.open(activity, PayActivity.class);
			} else {
				showLoginPrompt(R.string.msg_need_login);
			}
			break;
		}
		case R.id.goto_task: {
			ActivityNavigator.open(activity, TaskActivity.class);
			break;
		}
		case R.id.goto_friends: {
			ActivityNavigator.open(activity, FriendFindActivity.class);
			break;
		}
		case R.id.goto_msg: {
			if (Config.getPersistence().isLogin) {
				ActivityNavigator.open(activity, MsgActivity.class);
			} else {
				showLoginPrompt(R.string.msg_need_login);
			}
			break;
		}
		case R.id.goto_shake: {
			ActivityNavigator.open(activity, ShakeActivity.class);
			break;
		}
		case R.id.goto_collection: {
			ActivityNavigator
					.open(activity, CollectionActivity.class);
			break;
		}

		case R.id.goto_inform: {
			// The badge is hidden only when the read flag commits; the inform screen opens either
			// way.
			if (SharedPrefs.putBoolean2("inform_read",
							true).commit()) {
				informBadge.hide();
			}
			ActivityNavigator.open(activity, InformActivity.class);
			break;
		}
		case R.id.goto_setting: {
			ActivityNavigator.open(activity, SettingNewActivity.class);
			// Called after starting the activity so the push-left animation applies to that
			// transition.
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		}

		case R.id.feedback: {
			ActivityNavigator
					.open(activity, UserFeedBackActivity.class);
			break;
		}
		}
	}

	final void openLogin() {
		// The result of LoginActivity is delivered to MainActivity under request code 23.
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent,
				23);
	}

	private void showLoginPrompt(int msg) {
		// DialogClickListener receives this manager so it can act on the button the user picks.
		DialogUtils.createAlertDialogWithResMessage(activity,
				new DialogClickListener(this),
				R.string.alert_login_title, R.string.btn_ok,
				R.string.btn_cancel, -1, msg);
	}

}
