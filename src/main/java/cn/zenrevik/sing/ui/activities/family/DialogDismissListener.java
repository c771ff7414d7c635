/*
 * Dialog button handler that only dismisses the dialog it is attached to; onClick does not read
 * the stored activity.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

/**
 * 弹框取消按钮
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final FamilyCommentActivity activity;

    DialogDismissListener(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
