/*
 * Parses the reply to a coin request made from SideMenuManager. The body is a DefaultBean whose
 * msg holds a nested JSON object; on status 200, that object's integer "cuse" value is stored in
 * the global AppConfig.coinCount.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.LevelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Stores the usable coin count ("cuse" in the reply's msg) for the pay screens.
 */
class CoinCountCallback extends AsyncHttpResponseHandler {
	final SideMenuManager manager;

	CoinCountCallback(SideMenuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// Null, empty or non-object bodies are dropped before any parsing.
		if (TextUtils.isEmpty(content) || !content.startsWith("{")) {
			return;
		}
		try {
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
			if (bean != null && bean.getStatus() == 200) {
				// msg is itself JSON text, so it is parsed a second time; a msg that is not JSON
				// throws JSONException, which is ignored.
				JSONObject coins = JSON.parseObject(bean.getMsg());
				// parseInt runs only when LevelUtil.isInteger accepts the value; otherwise
				// AppConfig.coinCount keeps its previous value.
				if (LevelUtil.isInteger(coins.getString("cuse"))) {
					AppConfig.coinCount = Integer.parseInt(coins.getString("cuse"));
				}
			}
		} catch (JSONException e) {
		}
	}
}
