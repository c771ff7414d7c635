/*
 * Handles the server's JSON reply for the device token given at construction: only a reply whose
 * "status" is 200 commits that token to shared preferences under "device_token", and any other
 * status or a body fastjson cannot parse leaves preferences unchanged.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.framework.prefs.SharedPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class DeviceTokenHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final UserLogic owner;

	final String deviceToken;

	DeviceTokenHandler(UserLogic useLogic, String deviceToken) {
		this.owner = useLogic;
		this.deviceToken = deviceToken;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		try {
			JSONObject response = JSON.parseObject(responseString);
			int status = response.getIntValue("status");
			if (status == 200) {
				SharedPrefs.putString2("device_token", deviceToken)
						.commit();
			}
		} catch (JSONException e) {
		}
	}
}
