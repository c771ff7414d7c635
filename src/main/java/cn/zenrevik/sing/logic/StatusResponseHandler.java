/*
 * Reads a JSON status reply and reports it to a ResultCallback. Status 200 counts as success.
 * Status 1002 shows a toast and logs the session out without calling back. Every other status
 * reports failure along with the server's "msg" text. The useAltCallback flag, fixed at
 * construction, routes the report to onAltResult instead of onResult. A body that cannot be parsed
 * produces no callback.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class StatusResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final UserLogic owner;

	final ResultCallback callback;

	final boolean useAltCallback;

	StatusResponseHandler(UserLogic useLogic,
			ResultCallback callback, boolean useAltCallback) {
		this.owner = useLogic;
		this.callback = callback;
		this.useAltCallback = useAltCallback;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		super.onSuccess(statusCode, responseString);
		try {
			JSONObject response = JSON.parseObject(responseString);
			int status = response.getIntValue("status");
			boolean result = false;
			if (status == 200) {
				result = true;
			} else if (status == 1002) {
				ToastUtils.showShortRes(R.string.other_account_logined);
				UserSession.logout();
				// Returning here means the callback never hears about this request.
				return;
			}
			String message = response.getString("msg");
			if (callback != null) {
				if (useAltCallback) {
					callback.onAltResult(result, message);
				} else {
					callback.onResult(result, message);
				}
			}
		} catch (JSONException e) {

		}
	}
}
