/*
 * Loads room details for the info screen. It shows the loading view on start and calls
 * showContentView on failure. A JSON reply is stored as roomInfo and bound; a parse error is
 * dropped without feedback.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

// 加载房间信息
class LiveRoomInfoLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LiveRoomInfoActivity activity;

	LiveRoomInfoLoadHandler(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// hideContentView runs before the content check, so it runs for every successful response,
		// including an empty one.
		activity.hideContentView();
		if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
			try {
				// roomInfo is replaced before bindRoomInfo runs, so binding reads the new reply.
				// The status field is not checked.
				activity.roomInfo = JSON.parseObject(content, RoomInfo.class);
				activity.bindRoomInfo();
			} catch (JSONException e) {

			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showContentView();
	}
}
