/*
 * Copies the long-pressed message's text, held in the activity's pendingEntry, to the clipboard
 * and then closes the popup.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;

class ChatCopyClickListener implements View.OnClickListener {
    final ChatingActivity activity;

    ChatCopyClickListener(ChatingActivity chatingActivity) {
        this.activity = chatingActivity;
    }

	@Override
	public void onClick(View v) {
        activity.copyToClipboard(activity.pendingEntry.getContent());
        activity.dismissPopup();
	}

}
