package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.User;

class UserInfoHandler extends com.b.a.a.f {
	
    final MyHomeProfile host;
	
    UserInfoHandler(MyHomeProfile myHomeProfile) {
        super();
		this.host = myHomeProfile;
	}

	@Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		// 解析用户
		User user = new UserParser().parseUser(content, host.isSelf);
		if (user != null) {
			host.fetchStats(user);
			host.queryPoints(user);
			host.activity.showUserInfo(user);
			host.activity.setUser(user);
		} else if (host.isSelf) {
			host.refreshUser();
		}
	}

	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		host.refreshUser();
	}
	
}
