/*
 * When a message is pending, deletes it from the message store by id and, only if that succeeds,
 * removes it from the adapter and sets isUpdate; then closes the popup.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;

class ChatMessageClickListener implements View.OnClickListener {
    final ChatingActivity activity;

    ChatMessageClickListener(ChatingActivity chatingActivity) {
        this.activity = chatingActivity;
    }

	@Override
	public void onClick(View v) {
        if (activity.pendingEntry != null) {
            if (activity.messageStore.deleteById(activity.pendingEntry.getMsgId())) {
                activity.adapter.remove(activity.pendingEntry);
                activity.isUpdate = true;
            }
            activity.dismissPopup();
        }
    }

}
