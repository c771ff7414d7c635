/*
 * Handles the registration response. It dismisses the progress dialog and decodes the body with
 * DecodeUtils and UrlUtils.signKey. If the result is a JSON object, it shows the server's message.
 * On status 200 it logs in at once with the phone and password captured when the callback was
 * built. A network failure only dismisses the dialog.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

/**
 * 注册界面网络请求的回调
 */
class RegisterCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final RegisterActivity activity;

	/**
	 * Kept so that a successful registration can log in without asking for the credentials again.
	 */
	final String phone;
	final String password;
	
	RegisterCallback(RegisterActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		super.onSuccess(statusCode, result);
		
		activity.dismissProgressDialog();
		
		try {
			// If decoding throws, the raw body is kept and still tested as JSON.
			result = DecodeUtils.decode(result, UrlUtils.signKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (UrlUtils.isJsonObject(result)) {
			try {
				DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
				ToastUtils.show(bean.getMsg());
				if (200 == bean.getStatus()) {
					// 自动登录
					activity.showProgressDialog("正在登陆...");
					activity.loginUser(phone, password);
				}
				
			} catch (JSONException e) {
				
			}
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.dismissProgressDialog();
	}

}
