/*
 * Receives ShareSDK's authorization outcome for one platform. Completion and error are moved onto
 * the UI thread with runOnUiThread before the controller's views are touched or the token request
 * starts; a cancel only logs an event and shows nothing. Each event label carries the platform
 * name given at construction.
 */
package cn.zenrevik.sing.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final LoginController controller;
	final String platformName;

	ShareActionListener(LoginController fromObject, String platform) {
		controller = fromObject;
		platformName = platform;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		controller.logEvent(platformName, "0", "0", "cancel");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		controller.activity.runOnUiThread(new ShareSuccessRunnable(this, platform));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 操作失败的处理代码
		controller.activity.runOnUiThread(new ShareErrorRunnable(this, t));
		controller.logEvent(platformName, "0", "0", "error");
	}
}
