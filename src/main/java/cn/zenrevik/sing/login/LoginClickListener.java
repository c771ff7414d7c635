/*
 * Dispatches every click on the login screen by view id: clearing the inputs, submitting account
 * login, opening the register, password recovery or agreement pages, and starting Weibo or QQ
 * login. Each login path first sets controller.loginType (1 account, 2 Weibo, 3 QQ), which
 * LoginController reads to pick error codes and analytics events. Ids without a case are ignored.
 */
package cn.zenrevik.sing.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.RegisterActivity;
import cn.zenrevik.sing.ui.activities.WebViewActivity;
import cn.zenrevik.sing.ui.activities.login.ForgetPasswordActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

class LoginClickListener implements View.OnClickListener {
	final LoginController controller;

	LoginClickListener(LoginController loginController) {
		controller = loginController;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		cn.zenrevik.framework.log.Logger.info(
				"LoginController", "onClick " + id);
		switch (id) {
		case R.id.clear_account:
			controller.accountInput.setText("");
			break;
		case R.id.clear_password:
			controller.passwordInput.setText("");
			break;

		case R.id.login: {
			// The keyboard is hidden first, so it is gone even when the checks below stop the
			// login.
			InputMethodManager imm = (InputMethodManager) controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(controller.passwordInput.getWindowToken(), 0);
			// Blocks only when a network helper exists and reports no network; with no helper the
			// login goes ahead.
			if (cn.zenrevik.framework.device.AppContext.getNetworkHelper() != null && !cn.zenrevik.framework.device.AppContext.getNetworkHelper().isNetworkAvailable()) {
				ToastUtils.showShortText("网络不通，请稍后再试");
				return;
			}
			// validateInput shows its own alert on failure, so this branch stays silent; the
			// agreement box is checked only after the input passes.
			if (controller.validateInput()){
				if (!controller.agreementCheckBox.isChecked()){
					ToastUtils.showShortText("请确认勾选注册协议选项");
					return;
				}
				controller.loginType = 1;
				// The account is trimmed but the password is sent as typed.
				controller.login(controller.accountInput.getText().toString().trim(), controller.passwordInput.getText().toString());
			}
			break;
		}

		case R.id.register: {
			Intent registerIntent = new Intent(controller.activity,
					RegisterActivity.class);
			controller.activity.startActivity(registerIntent);
			break;
		}
		
		case R.id.forget_password:{
			ActivityNavigator.startActivity(controller.activity, ForgetPasswordActivity.class);
			break;
		}
		
		case R.id.btn_ks_agreement:{
			WebViewActivity.start(view.getContext(), "http://h5app.example/m/licence.html", view.getContext().getString(R.string.register_agreement));
			break;
		}
		case R.id.btn_privacy:{
			WebViewActivity.start(view.getContext(), "http://h5app.example/m/privacyPolicy.html", view.getContext().getString(R.string.privacy_policy));
			break;
		}

		case R.id.btn_weibo:
			// loginType must be set before loginWithPlatform, whose null-platform branch reads it.
			controller.loginType = 2;
			controller.loginWithPlatform(SinaWeibo.NAME);
			break;
		case R.id.btn_qq:
			controller.loginType = 3;
			controller.loginWithPlatform(QQ.NAME);
			break;
		}
	}
}
