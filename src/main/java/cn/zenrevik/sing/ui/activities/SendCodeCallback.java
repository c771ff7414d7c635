/*
 * Handles the verification-code request, disabling the send button when the request starts. On
 * status 200 it stores the bean's tm value as activity.verifyCode, sets the button label to count
 * 60 and posts activity.countdownTask to the activity's handler one second later. Non-200
 * statuses, bodies that are not JSON objects, JSON or argument errors and network failure each
 * make the button clickable again so the user can retry.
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
 * 请求发送验证码回调
 */
class SendCodeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final RegisterActivity activity;
	
	SendCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.sendCodeButton.setClickable(false);
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		super.onSuccess(statusCode, result);
		activity.dismissProgressDialog();
		
		try {
        	// An UnsupportedEncodingException from decoding is swallowed, and the raw body is
        	// tested as JSON instead.
        	try {
				result = DecodeUtils.decode(result, UrlUtils.signKey);
			} catch (UnsupportedEncodingException e) {
			}
			if (UrlUtils.isJsonObject(result)) {
				
				final DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
				if (200 == bean.getStatus()) {
					// 发送成功
					activity.verifyCode = bean.getTm();

					ToastUtils.show("验证码已经发送，请查收");
					
					// 启动倒计时
					activity.sendCodeButton.setText("重新获取验证码(60)");
					// On success the button stays unclickable; only the handler task, first run
					// 1000 ms later, follows.
					activity.countingDown = true;
					activity.handler.postDelayed(activity.countdownTask, 1000);
				} else {
					ToastUtils.showShortText(bean.getMsg());
					activity.sendCodeButton.setClickable(true);
				}
			} else {
				activity.sendCodeButton.setClickable(true);
			}
        } catch (JSONException | IllegalArgumentException e) {
        	activity.sendCodeButton.setClickable(true);
        }

	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.dismissProgressDialog();
		// A network failure also re-enables the button, undoing the disable made in onStart.
		activity.sendCodeButton.setClickable(true);
	}
	
}
