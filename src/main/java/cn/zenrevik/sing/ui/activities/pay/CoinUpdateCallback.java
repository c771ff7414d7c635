/*
 * Handles the balance response for PayActivity. A JSON body whose DefaultBean status is 200
 * carries, in its msg, another JSON object. The cuse and cubk values of that object update
 * AppConfig.coinCount and AppConfig.pointCount. Then whichever of the pay and exchange fragments
 * exist refresh their balance display.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.parser.DefaultBeanParser;
import cn.zenrevik.sing.util.LevelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class CoinUpdateCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final PayActivity activity ;

	CoinUpdateCallback(PayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		// A body that is empty or does not start with a brace is ignored, with no UI change.
		if (!TextUtils.isEmpty(str) && str.startsWith("{")) {
			try {
				DefaultBeanParser dbp = new DefaultBeanParser();
				DefaultBean df = dbp.parseDefaultBean(str);
				if (df != null && df.getStatus() == 200) {
					JSONObject jo = JSON.parseObject(df.getMsg());
					// Each field is checked on its own, so a non-integer value keeps that count
					// unchanged while the other can still update.
					if (LevelUtil.isInteger(jo.getString("cuse"))) {
						AppConfig.coinCount = Integer.parseInt(jo
								.getString("cuse"));
					} 
					if (LevelUtil.isInteger(jo.getString("cubk"))) {
						AppConfig.pointCount = Integer.parseInt(jo
								.getString("cubk"));
					} 
					if(activity.payFragment != null){
						activity.payFragment.refreshBalance();
					}
					if(activity.exchangeFragment != null){
						activity.exchangeFragment.refreshBalance();
					}
				} 
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
}
