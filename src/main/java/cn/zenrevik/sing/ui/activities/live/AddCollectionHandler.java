/*
 * Handles the reply to re-adding a room to favorites. A JSON reply with status 1 clears that row's
 * collection status, so the row offers removal again, and then redraws the list. Any other status
 * shows the server's statusdesc, and a parse error is only logged.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class AddCollectionHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CollectionToggleListener listener;
	final View view;

	AddCollectionHandler(CollectionToggleListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (UrlUtils.isJsonObject(content)) {
			try {
				RoomInfo roomInfo = JSON.parseObject(content, RoomInfo.class);
				if (roomInfo.getStatus() == 1) {
					ToastUtils.showShortText("收藏成功");
					// The row index is read back from the clicked view's tag, which the adapter
					// set to the row position, so the tag must hold an Integer.
					listener.adapter.activity.favRooms
							.get(((Integer) view.getTag()).intValue())
							.setCollectionstatus("");
					listener.adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showShortText(roomInfo.getStatusdesc());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
