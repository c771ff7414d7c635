/*
 * Sends follow, unfollow, follow-state and device-registration requests for the logged-in user.
 * Each URL is built with KsingUrls from the target uid and the user's uid and sid, and the reply
 * goes to a handler through NetworkRequestUtil.getAsync. Login is checked through Config
 * persistence for the follow-state query and through UserSession for the other requests.
 */
package cn.zenrevik.sing.logic;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class UserLogic {

	/**
	 * 请求是否已经关注该用户，并且已登录
	 */
	public void requestFollowState(Context activity, String uid, final ResultCallback callback) {
		User user = Config.getPersistence().user;

		// Without a stored user and the login flag, no request is sent and callback is never
		// called.
		if (user != null && Config.getPersistence().isLogin) {
			String uri = KsingUrls.buildPayAttExistsUrl(uid, user.uid, user.sid);
			NetworkRequestUtil.getAsync(uri, activity, new FollowStateResponseHandler(this, callback));
		}
	}

	public void follow(BaseActivity instance, String uid, final ResultCallback callback) {
		sendFollow(instance, uid, callback, true);
	}

	public void unfollow(BaseActivity instance, String uid, final ResultCallback callback) {
		sendFollow(instance, uid, callback, false);
	}

	/**
	 * The follow flag chooses between the follow and cancel URLs and is also passed to
	 * StatusResponseHandler.
	 */
	private void sendFollow(BaseActivity instance, String uid, final ResultCallback callback, final boolean follow) {
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			String attUri = null;
			if (follow) {
				attUri = KsingUrls.buildPayAttUrl(uid, user.uid, user.sid);
			} else {
				attUri = KsingUrls.buildCancelAttUrl(uid, user.uid, user.sid);
			}

			NetworkRequestUtil.getAsync(attUri, instance, new StatusResponseHandler(this, callback, follow));
		} else {
			//未登录则自动退出
			UserSession.logout();
			if (instance != null) {
				instance.showErrorDialog(R.string.login_dialog_tip);
			}
		}
	}


	// 发送用户信息请求
	public void sendUserInfoRequest(Context context, User user) {
		// Runs only when MainActivity exists and has a non-empty deviceToken; uid and sid come
		// from the user argument, not from the session.
		if (UserSession.isLoggedIn() && MainActivity.getInstance() != null) {
			String deviceToken = MainActivity.getInstance().deviceToken;
			
			if (!TextUtils.isEmpty(deviceToken)) {
				String url = KsingUrls.buildMessageRegUrl(user.uid, user.sid, AppContext.deviceId, deviceToken);
				NetworkRequestUtil.getAsync(url, context, new DeviceTokenHandler(this, deviceToken));
			}
		}
	}
}
