/*
 * Handles the reply to saving room info. A JSON reply with status 1 shows a success toast and
 * closes the info screen, and another status shows the server's statusdesc. An empty, non-JSON or
 * unparsable reply is ignored with no feedback.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

// 更新房间信息
class RoomInfoUpdateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final LiveRoomInfoActivity activity;

	RoomInfoUpdateHandler(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
			try {
				RoomInfo roomInfo = JSON.parseObject(content, RoomInfo.class);
				if (roomInfo.getStatus() == 1) {
					ToastUtils.showShortText("房间信息更改成功");
					activity.finish();
				} else {
					ToastUtils.showShortText(roomInfo.getStatusdesc());
				}
			} catch (JSONException e) {

			}
		}
	}
}
