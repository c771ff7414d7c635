/*
 * Loads the favorite room list. The loading view is shown on start. A JSON reply with status 1
 * stores the list and attaches a new adapter, or shows an empty-state message when the list is
 * null or empty. A failed request calls showContentView.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

// 加载全部收藏的房间列表
class CollectionRoomsLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCollectionRoomActivity activity;

	CollectionRoomsLoadHandler(MyCollectionRoomActivity activity) {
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
		// hideContentView runs before any parsing, so it runs for every successful response.
		activity.hideContentView();
		if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
			try {
				RoomInfo roomInfo = JSON.parseObject(content, RoomInfo.class);
				if (roomInfo.getStatus() == 1) {
					// The adapter is created only once favRooms is known to be non-empty, because
					// getCount reads the list with no null check.
					activity.favRooms = roomInfo.getFavroomlist();
					if (activity.favRooms != null
							&& activity.favRooms.size() > 0) {
						activity.adapter = new CollectionRoomAdapter(activity);
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.showErrorView("暂无收藏的房间");
					}
				}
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
