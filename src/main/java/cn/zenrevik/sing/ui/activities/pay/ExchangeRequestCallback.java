/*
 * Handles the reply to an exchange request. A progress dialog opens on start and is dismissed on
 * success or failure. A status-200 reply moves the amount from coins to points locally, resets the
 * exchange input and asks PayActivity to refresh the recharge page.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.app.ProgressDialog;
import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class ExchangeRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ExchangeFragment fragment;
	
	ExchangeRequestCallback(ExchangeFragment f) {
		fragment = f;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "正在兑换...");
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		if (!TextUtils.isEmpty(content)) {
			try {
				// The server message is toasted for every reply that parses, whatever its status.
				// Malformed JSON lands in the catch, and nothing more is shown.
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				ToastUtils.showShortText(bean.getMsg());
				if (bean.getStatus() == 200) {
					// The balances are adjusted from selectedAmount without a new fetch. For
					// example, 500 coins and 200 points after exchanging 200 become 300 coins and
					// 400 points.
					AppConfig.coinCount -= Integer.parseInt(fragment.selectedAmount);
					AppConfig.pointCount += Integer.parseInt(fragment.selectedAmount);
					fragment.pointsText.setText(String.valueOf(AppConfig.pointCount));
					fragment.coinsText.setText(String.valueOf(AppConfig.coinCount));
					fragment.amountInput.setText("");
					fragment.coinText.setText("金币");
					((PayActivity) fragment.getActivity()).refreshPayFragment();
				} 
			} catch (JSONException e) {
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		ToastUtils.showShortText("请查看网络连接");
	}
}
