/*
 * Routes taps on the open-my-room screen by view id: cancel finishes the screen, the tip checks
 * login then level, the icon opens the photo options, and save checks the entered name before
 * submitting.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

class OpenMyLiveRoomClickListener implements View.OnClickListener {
	final OpenMyLiveRoomActivity activity;

	OpenMyLiveRoomClickListener(OpenMyLiveRoomActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.activity.finish();
			break;
		case R.id.tv_tip:
			if (!UserSession.isLoggedIn())
				this.activity.showErrorDialog(R.string.login_dialog_tip);
			else
				this.activity.checkLevel();
			break;
		case R.id.icon_image:
			this.activity.photoUploadManager.showPhotoOptions();
			break;
		case R.id.btn_save:
			// The trimmed text of nameEdit is stored in roomId, and whitespace-only input counts
			// as empty, which stops the submit.
			this.activity.roomId = this.activity.nameEdit.getText().toString()
					.trim();
			if (TextUtils.isEmpty(this.activity.roomId))
				ToastUtils.showShortText("请输入房间的名称");
			else
				this.activity.submitRoom();
			break;
		}
	}
}
