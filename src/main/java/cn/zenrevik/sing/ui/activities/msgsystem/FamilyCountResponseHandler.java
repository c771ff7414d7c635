package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Refreshes the family badge from the unread counts.
 */
class FamilyCountResponseHandler extends AsyncHttpResponseHandler {
	final MsgActivity activity;

	FamilyCountResponseHandler(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
			try {
				activity.setFamilyCount(JSON.parseObject(content).getIntValue("family"));
			} catch (JSONException e) {
			}
		}
	}
}
