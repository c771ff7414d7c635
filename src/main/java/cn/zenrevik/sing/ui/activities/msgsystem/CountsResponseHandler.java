package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Fills the notice rows with the unread counts per kind and sets the notice and family badges.
 */
class CountsResponseHandler extends AsyncHttpResponseHandler {
	final MsgActivity activity;

	CountsResponseHandler(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (TextUtils.isEmpty(content) || !content.startsWith("{")) {
			return;
		}
		try {
			JSONObject counts = JSON.parseObject(content);
			int follow = counts.getIntValue("att");
			int comment = counts.getIntValue("cmt");
			int gift = counts.getIntValue("gift");
			int share = counts.getIntValue("share");
			int system = counts.getIntValue("sys");
			activity.notifyFragment.setCounts(follow, comment, gift, share, system);
			activity.setNotifyCount(follow + comment + gift + share + system);
			activity.setFamilyCount(counts.getIntValue("family"));
		} catch (JSONException e) {
		}
	}
}
