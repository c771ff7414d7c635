/*
 * Fetches a guest account before entering a live room. A status-1 reply stores the returned uid
 * and sid both in AppConfig's anonymous fields and in the activity, then calls loadRoomInfo. An
 * unparsable reply calls requestSession again until maxQueueUsers reaches zero. A parsed reply
 * with any other status does nothing further.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

// 游客进入的账号
class GuestAccountHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LiveRoomActivity activity;

	GuestAccountHandler(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		RoomInfo roomInfo = parseRoomInfo(content);
		if (roomInfo != null) {
			if (roomInfo.getStatus() == 1) {
				AppConfig.anonymousUid = roomInfo.getUser().getUid();
				AppConfig.anonymousSid = roomInfo.getUser().getSid();
				activity.selfUid = roomInfo.getUser().getUid();
				activity.selfSid = roomInfo.getUser().getSid();
				activity.loadRoomInfo();
			}
		} else {
			// An empty or non-JSON reply retries while maxQueueUsers stays above zero, decrementing it
			// each time. For example, 3 allows three retries before the failure toast.
			if (activity.maxQueueUsers > 0) {
				activity.maxQueueUsers--;
				activity.requestSession();
			} else {
				ToastUtils.showShortText("获取游客账号失败，请稍后重试");
			}
		}
	}

	/**
	 * Returns null for null, empty or non-object text and for any RuntimeException thrown while
	 * parsing. Each of these cases reaches the retry branch in onSuccess.
	 */
	private static RoomInfo parseRoomInfo(String content) {
		if (TextUtils.isEmpty(content) || !content.startsWith("{")) {
			return null;
		}
		try {
			return JSON.parseObject(content, RoomInfo.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
