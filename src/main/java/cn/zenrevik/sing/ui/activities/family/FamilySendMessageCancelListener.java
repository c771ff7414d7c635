/*
 * Cancel button of the send confirmation dialog; onClick takes no action of its own and does not
 * read the activity.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

/**
 * 取消发布弹窗按钮
 */
class FamilySendMessageCancelListener implements DialogInterface.OnClickListener {
    final FamilySendMessageActivity activity;

    FamilySendMessageCancelListener(FamilySendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
