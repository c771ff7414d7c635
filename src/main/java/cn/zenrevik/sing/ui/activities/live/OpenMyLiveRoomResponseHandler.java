package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Handles the room-submit response. With status 1 the cover tip is shown only if roomName is
 * non-empty, which OpenMyLiveRoomUploadListener sets after a successful upload. Any other status
 * shows the server's statusdesc, and parse errors are ignored.
 */
class OpenMyLiveRoomResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final OpenMyLiveRoomActivity activity;

	OpenMyLiveRoomResponseHandler(OpenMyLiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		if ((!TextUtils.isEmpty(response)) && (response.startsWith("{")))
			try {
				RoomInfo roomInfo = JSON.parseObject(response,
						RoomInfo.class);
				if (roomInfo.getStatus() == 1) {
					if (!TextUtils.isEmpty(this.activity.roomName))
						this.activity.showCoverTip();
				} else
					ToastUtils.showShortText(roomInfo.getStatusdesc());
			} catch (JSONException localJSONException) {
			}
	}
}
