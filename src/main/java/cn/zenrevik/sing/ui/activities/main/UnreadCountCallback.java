package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Shows the total of the unread notice counts on the menu's message badge and marks the avatar;
 * with none unread both are hidden.
 */
class UnreadCountCallback extends AsyncHttpResponseHandler {
	final SideMenuManager manager;

	UnreadCountCallback(SideMenuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (TextUtils.isEmpty(content) || !content.startsWith("{") || manager.messageBadge == null) {
			return;
		}
		try {
			JSONObject counts = JSON.parseObject(content);
			int total = counts.getIntValue("att") + counts.getIntValue("cmt") + counts.getIntValue("gift")
					+ counts.getIntValue("share") + counts.getIntValue("sys") + counts.getIntValue("family");
			if (total > 0) {
				manager.messageBadge.setText(String.valueOf(total));
				manager.messageBadge.show();
				manager.extraAvatar.setVisibility(View.VISIBLE);
			} else {
				manager.messageBadge.hide();
				manager.extraAvatar.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
		}
	}
}
