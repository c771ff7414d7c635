/*
 * Handles the confirmation dialog for withdrawing a join application; only the positive button
 * (which == -1, DialogInterface.BUTTON_POSITIVE) shows a progress message and sends the same leave
 * request that exiting uses.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class CancelApplyConfirmListener implements DialogInterface.OnClickListener {

    final FamilyHomeClickListener owner;

    CancelApplyConfirmListener(FamilyHomeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            owner.activity.showMessage("正在取消申请");
            this.owner.activity.requestLeaveFamily();
        }
    }
}
