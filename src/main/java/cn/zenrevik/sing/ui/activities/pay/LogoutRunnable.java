/*
 * When run, shows a toast, ends the UserSession, sets AppConfig.loggedIn to false, and has the
 * client's owning YeePayActivity exit.
 */
package cn.zenrevik.sing.ui.activities.pay;

import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

class LogoutRunnable implements Runnable {

	final YeePayActivity.MyWebViewClient client;

	LogoutRunnable(YeePayActivity.MyWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		ToastUtils.showLongText("");
		UserSession.logout();
		AppConfig.loggedIn = false;
		client.activity.exitActivity();
	}
}
