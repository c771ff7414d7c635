/*
 * Runs on the UI thread after authorization completes and hands the platform to loginWithToken,
 * which requests login with its token or shows code 7.
 */
package cn.zenrevik.sing.login;

import cn.sharesdk.framework.Platform;

class ShareSuccessRunnable implements Runnable {
	
	final ShareActionListener listener;
	
	final Platform platform;
	
	ShareSuccessRunnable(ShareActionListener listener, Platform platform){
		this.listener = listener;
		this.platform = platform;
	}

	@Override
	public void run() {
		// 成功，做UI和业务的操作
		cn.zenrevik.framework.log.Logger.info("LoginController","授权成功");
		listener.controller.loginWithToken(platform, listener.platformName);
	}
	
}
