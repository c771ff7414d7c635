package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;

class SendClickListener implements InputController.OnSendBtnClickListener {

	final ChatingActivity activity;
	
	SendClickListener(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendClick(View v) {
		// The current message count becomes the new message's id; with 3 messages the id is 3.
		int id = activity.messages.size();
		activity.sendMessage(id, false);
	}
}
