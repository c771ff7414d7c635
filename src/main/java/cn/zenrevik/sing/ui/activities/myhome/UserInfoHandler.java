/*
 * Parses the user info response. On success it has the host fetch stats and bind the user, and
 * updates the activity. When parsing fails on one's own profile, or when the request fails, it
 * asks the host to refresh the user.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.User;

class UserInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
    final MyHomeProfile host;
	
    UserInfoHandler(MyHomeProfile myHomeProfile) {
        super();
		this.host = myHomeProfile;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// 解析用户
		User user = new UserParser().parseUser(content, host.isSelf);
		if (user != null) {
			host.fetchStats(user);
			host.bindUser(user);
			host.activity.updateStats(user);
			host.activity.refreshUserInfo(user);
		} else if (host.isSelf) {
			host.refreshUser();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		host.refreshUser();
	}
	
}
