/*
 * Parses the reply to a K-coin balance request. On status 200 it either asks again or copies cuse
 * into AppConfig.coinCount and cubk into AppConfig.pointCount, refreshing the gift panel's
 * balance.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.LevelUtil;

/**
 * 请求K币余额的回调
 */
class CoinBalanceCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final PlayActivity activity;
	
	CoinBalanceCallback(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		try {
			// Bodies that do not start with '{' are ignored.
			if (data != null && data.startsWith("{")) {
				// fastjson fills DefaultBean from the body; a malformed body throws JSONException,
				// which is caught below and dropped.
				DefaultBean callbackBean = JSON.parseObject(data, DefaultBean.class);
				if (callbackBean != null && callbackBean.getStatus() == 200) {
					// A msg of "-1" requests the balance again. Any other msg is parsed as a
					// JSON object holding cuse and cubk.
					if("-1".equals(callbackBean.getMsg())) {
						// Each "-1" reply triggers one more request.
						activity.refreshCoinBalance();
					} else {
						JSONObject userInfos = JSON.parseObject(callbackBean.getMsg());
						// Each field is applied only if it is numeric, so a missing or bad value
						// keeps the old AppConfig value. Only a cuse change updates the bottom
						// panel.
						if (LevelUtil.isInteger(userInfos.getString("cuse"))) {
							// Example: msg {"cuse":"120","cubk":"x"} sets coinCount to 120 and
							// leaves pointCount as it was.
							AppConfig.coinCount = Integer.parseInt(userInfos.getString("cuse"));
							activity.giftPanel.updateBalance();
						}
						if (LevelUtil.isInteger(userInfos.getString("cubk"))) {
							AppConfig.pointCount = Integer.parseInt(userInfos.getString("cubk"));
						}
					}
				}
			}
		} catch (JSONException e) {
		}
	}
}
