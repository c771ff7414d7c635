/*
 * Handles the exit confirmation opened from the quit item of the bottom action dialog; only the
 * positive button (-1) shows an exiting message and calls requestLeaveFamily.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class ExitFamilyDialogListener implements DialogInterface.OnClickListener {
    final FamilyHomeClickListener owner;

    ExitFamilyDialogListener(FamilyHomeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == -1) {
            this.owner.activity.showMessage("正在退出家族");
            this.owner.activity.requestLeaveFamily();
        }

    }
}
