/*
 * Default handler for LogUtils requests: it reads continue_send_log from the JSON reply and sets
 * LogUtils.sendLogEnabled to true only when the value is "1", otherwise false. A null reply or a
 * parse error leaves the flag unchanged.
 */
package cn.zenrevik.sing.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

//发送log后的回调类
final class LogConfigCallback extends AsyncHttpResponseHandler {

	@Override
	public void onSuccess(String response) {
		try {
			if (response != null) {
				JSONObject jsonObject = JSON.parseObject(response);
				//是否继续发送发送log到服务器
				String continueSendLog = jsonObject.getString("continue_send_log");

				if ("1".equals(continueSendLog)) {
					LogUtils.sendLogEnabled = true;

				} else {
					LogUtils.sendLogEnabled = false;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
