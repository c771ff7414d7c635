/*
 * Handles the phone-binding request. A progress dialog is shown on start, and the reply is decoded
 * with the sign key. Status 200 opens AccountActivity and finishes this screen. Any other reply
 * shows the server's msg or the raw text as a toast.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Intent;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

class PhoneBindCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final AccountPhoneActivity3 activity;
	
	PhoneBindCallback(AccountPhoneActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.showProgressDialog("正在绑定...");
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		activity.progressDialog.dismiss();
		String result = content;
		// If decoding throws, result keeps the raw content, so the JSON check below still runs on
		// it.
		try {
			result = DecodeUtils.decode(content, UrlUtils.signKey);
		} catch (UnsupportedEncodingException e) {}
		if(UrlUtils.isJsonObject(result)){
			// The status is read with getString, so both a JSON number 200 and the string "200"
			// compare equal here.
			if("200".equals(JSON.parseObject(result).getString("status"))){
				ToastUtils.showShortText("恭喜您，手机绑定成功！");
				Intent intent = new Intent(activity, AccountActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else{
				ToastUtils.showShortText(JSON.parseObject(result).getString("msg"));
			}
		}else{
			// A reply that is not a JSON object is shown as the toast text itself.
			ToastUtils.showShortText(result);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		// On failure only the dialog is closed; no message is shown.
		activity.progressDialog.dismiss();
	}

}
