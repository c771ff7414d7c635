/*
 * Forwards presses of the input controller's send button to PlayActivity.sendComment; the clicked
 * view is ignored.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;

/**
 * 发送消息按钮点击事件
 */
class SendClickListener implements InputController.OnSendBtnClickListener {
	
	final PlayActivity activity;
	
	SendClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendClick(View arg0) {
		activity.sendComment();
	}

}
