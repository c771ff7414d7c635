/*
 * Handles the remove-manager confirmation: on the positive button it asks the owning adapter to
 * send the role request for the captured userId in the adapter's roomId, and any other button does
 * nothing.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveUserAdapter2 owner;
    final String userId;

    ConfirmClickListener(LiveUserAdapter2 owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            owner.sendRoomManagerRequest(owner.roomId, userId, "2");
            break;
        }
    }
}
