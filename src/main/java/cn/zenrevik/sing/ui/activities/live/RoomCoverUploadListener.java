/*
 * Receives cover upload results for the room info screen. Success stores the first parameter as
 * the activity's logoUrl and shows a toast. Failure shows the given reason, and onUpload does
 * nothing.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.util.ToastUtils;

// 上传房间封面监听器
class RoomCoverUploadListener implements PhotoUploadManager.UploadListener {
	final LiveRoomInfoActivity activity;

	RoomCoverUploadListener(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpload() {

	}

	@Override
	public void onSuccess(String... params) {
		// params must hold at least one element.
		activity.logoUrl = params[0];
		ToastUtils.showShortText("上传成功");
	}

	@Override
	public void onFailure(String reson) {
		ToastUtils.showShortText(reson);
	}
}
