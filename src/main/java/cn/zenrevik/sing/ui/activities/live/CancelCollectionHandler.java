/*
 * Handles the reply to removing a favorite. The success toast appears only when the URL-decoded
 * statusdesc matches the expected text. Whenever the body parses, the row at the dialog's position
 * is marked "cancel" and the list is redrawn, so the row then offers to favorite the room again.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class CancelCollectionHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final CancelCollectionDialogListener dialogListener;

	CancelCollectionHandler(CancelCollectionDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		JSONObject object = JSON.parseObject(content);
		String desc = object.getString("statusdesc");
		if ("正确".equals(UrlUtils.urlDecode(desc))) {
			ToastUtils.showShortText("取消收藏成功");
		}
		dialogListener.activity.favRooms
				.get(dialogListener.position)
				.setCollectionstatus("cancel");
		dialogListener.activity.adapter.notifyDataSetChanged();
	}
}
