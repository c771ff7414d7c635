package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Receives photo-upload results for the open-my-room screen, keeping the first returned URL in
 * roomName; a failure is shown as a toast.
 */
class OpenMyLiveRoomUploadListener implements PhotoUploadManager.UploadListener {
	final OpenMyLiveRoomActivity activity;

	OpenMyLiveRoomUploadListener(OpenMyLiveRoomActivity activity) {
		this.activity = activity;
	}

	public void onUpload() {
	}

	public void onSuccess(String... url) {
		// Expects at least one URL, because an empty argument array makes url[0] throw.
		this.activity.roomName = url[0];
	}

	public void onFailure(String message) {
		ToastUtils.showShortText(message);
	}
}
