/*
 * Enables the controller's debugMode on a long press, which makes handleLoginResponse send raw
 * responses and URLs through LogUtils.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

class DebugLongClickListener implements View.OnLongClickListener {

	final LoginController controller;

	DebugLongClickListener(LoginController loginController) {
		controller = loginController;
	}

	@Override
	public boolean onLongClick(View v) {
		ToastUtils.showLongText(
				"登录调试模式");
		controller.debugMode = true;
		return true;
	}
}
