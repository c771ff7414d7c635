/*
 * Answers the kick confirmation dialog. Only the positive button acts: it sends the URL that
 * RoleOptionListener left in pendingRequest with code 4, which makes RoleChangeCallback remove the
 * member's row.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class KickConfirmListener implements DialogInterface.OnClickListener {
    final RoleOptionListener roleListener;

    KickConfirmListener(RoleOptionListener roleListener) {
        this.roleListener = roleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            roleListener.adapter.activity.showMessage("正在踢出该成员");
            roleListener.adapter.sendRoleRequest(roleListener.adapter.pendingRequest, 4);
        }
    }
}
