/*
 * Click handler for the room info screen. Cancel closes the screen, the logo layout opens the
 * manager screen with the admin list, and the logo image opens the photo options. Save checks the
 * name field before submitting.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.Serializable;

class LiveRoomInfoClickListener implements View.OnClickListener {
	final LiveRoomInfoActivity activity;

	LiveRoomInfoClickListener(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			activity.finish();
			break;
		case R.id.room_logo_layout:
			Intent intent = new Intent(activity,
					LiveRoomManagerActivity.class);
			// The manager screen opens only when roomInfo is loaded and has at least one admin.
			// The list goes as a Serializable extra along with the owner flag and room id.
			if (activity.roomInfo != null
					&& activity.roomInfo.getAdmin().size() > 0) {
				intent.putExtra("list",
						(Serializable) activity.roomInfo.getAdmin());
				intent.putExtra("isRoomAdmin", activity.isRoomOwner);
				intent.putExtra("rid", activity.roomId);
				activity.startActivity(intent);
			} else {
				ToastUtils.showShortText("暂无管理员");
			}

			break;
		case R.id.logo_image:
			activity.photoUploadManager.showPhotoOptions();
			break;
		case R.id.btn_save:
			// The trimmed name text is stored in adminId. An empty value stops with a toast
			// instead of calling submitRoomInfo.
			activity.adminId = activity.nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(activity.adminId)) {
				ToastUtils.showShortText("请输入房间名字");
			} else {
				activity.submitRoomInfo();
			}
			break;
		default:
			break;
		}
	}
}
