package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.BottomDialog;

/**
 * Button 1 puts the peer on the blacklist, button 2 reports the chat; cancel does nothing.
 */
class BottomDialogClickListener implements BottomDialog.BottomDialogClick {
	final ChatingActivity activity;

	BottomDialogClickListener(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		if (which == 0) {
			activity.blacklistPeer();
		} else if (which == 1) {
			activity.reportMessages();
		}
	}
}
