/*
 * Handles clicks on the registration screen. The register button checks the form in a fixed order
 * and stops with a toast at the first failing check. The send-code button checks only the phone
 * number and the agreement box. Two links open the agreement and privacy pages in WebViewActivity.
 * Both network actions show a progress dialog first, which RegisterCallback and SendCodeCallback
 * dismiss.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

/**
 * 注册页点击事件监听器
 */
class RegisterClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.registerlocation:
			activity.finish();
			break;
			
		case R.id.registerbtn:// 注册
			// Every field is trimmed, so a password of only spaces counts as empty and lengths are
			// measured without surrounding whitespace.
			String tel = activity.phoneEdit.getText().toString().trim();
			String pwd = activity.passwordEdit.getText().toString().trim();
			String code = activity.codeEdit.getText().toString().trim();
			String confirmPwd = activity.confirmEdit.getText().toString().trim();
			String nick = activity.nickEdit.getText().toString().trim();
			
			if (TextUtils.isEmpty(tel)) {
				ToastUtils.show("请输入手机号码");
				break;
			}
			if (!UrlUtils.isMobileNumber(tel)) {
				ToastUtils.show("请输入正确的手机号码");
				break;
			}
			if (TextUtils.isEmpty(pwd)) {
				ToastUtils.show("请输入密码");
				break;
			}
			// Length must be 6 to 16 inclusive; 5 or 17 characters are rejected.
			if (pwd.length() < 6 || pwd.length() > 16) {
				ToastUtils.show("密码为6-16位数字或英文，请重新输入");
				break;
			}
			if (TextUtils.isEmpty(confirmPwd)) {
				ToastUtils.show("请输入确认密码");
				break;
			}
			// The comparison uses the trimmed values, so differing outer spaces do not cause a
			// mismatch.
			if (!confirmPwd.equals(pwd)) {
				ToastUtils.show("两次密码输入不一致");
				break;
			}
			if (TextUtils.isEmpty(code)) {
				ToastUtils.show("请输入验证码");
				break;
			}
			if (TextUtils.isEmpty(nick)) {
				ToastUtils.show("昵称不能为空");
				break;
			}
			// The trimmed nickname must be 2 to 16 characters and pass containsIllegalChar.
			if (nick.length() < 2 || nick.length() > 16 || UrlUtils.containsIllegalChar(nick)) {
				ToastUtils.show("昵称不符合规范");
				break;
			}
			
			// 验证通过
			if (!activity.agreeBox.isChecked()) {
				ToastUtils.show("请确认勾选注册协议选项");
				break;
			}
			// The dialog is shown before the request so RegisterCallback can dismiss it on success
			// or failure.
			activity.showProgressDialog("正在注册...");
			activity.registerUser(tel, pwd, code, nick);
			break;
			
		case R.id.send_code:// 获取验证码
			String phone = activity.phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.show("请输入手机号码");
				break;
			}
			if (!UrlUtils.isMobileNumber(phone)) {
				ToastUtils.show("请输入正确的手机号码");
				break;
			}
			// 验证通过
			if (!activity.agreeBox.isChecked()) {
				ToastUtils.show("请确认勾选注册协议选项");
				break;
			}
			// The agreement box must be checked before a code is sent, just as on the register
			// path.
			activity.showProgressDialog("正在获取验证码...");
			activity.sendVerifyCode(phone);
			
			break;
			
		case R.id.register_agreement:// 用户许可
			WebViewActivity.start(v.getContext(),
					"http://h5app.example/m/9c0092e0/licence.html",
					v.getContext().getString(R.string.register_agreement_nml));
			break;
			
		case R.id.tv_mail_privacy:// 隐私政策
			WebViewActivity.start(v.getContext(),
					"http://h5app.example/m/9c0092e0/privacyPolicy.html",
					v.getContext().getString(R.string.register_privcy));
			break;
			
		default:
			break;
		}

	}
}
