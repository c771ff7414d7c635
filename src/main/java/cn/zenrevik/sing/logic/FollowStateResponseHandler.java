/*
 * Handles the reply to a follow-state request and turns its msg into a boolean for the
 * ResultCallback.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FollowStateResponseHandler extends AsyncHttpResponseHandler {
	final UserLogic owner;
    final ResultCallback callback;

	FollowStateResponseHandler(UserLogic userLogic, ResultCallback callback) {
		this.owner = userLogic;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int status, String body) {
		super.onSuccess(status, body);

		// Only a JSON object with status 200 reaches the callback: msg 0 reports false, msg 1
		// true, and any other msg nothing. JSON errors are swallowed, so the callback may never
		// run.
		try {
			if (UrlUtils.isJsonObject(body)) {
				JSONObject response = JSON.parseObject(body);
				int responseStatus = response.getIntValue("status");
				if (responseStatus == 200) {
					// fastjson's getIntValue yields 0 for a missing key, so a status 200 reply
					// without msg reports false; a missing status reads as 0 and the reply is
					// dropped.
					int msg = response.getIntValue("msg");
					// With a null callback the reply is still parsed, but nothing is reported.
					if (callback != null) {
						if (msg == 0) {
							callback.onFinished(false);
						} else if (msg == 1) {
							callback.onFinished(true);
						}
					}
				}
			}
		} catch (JSONException e) {
		}
	}
}
