/*
 * Shared click handler for the role labels and the operation dialog's buttons; every click first
 * dismisses the dialog, then sets the selection or acts on it.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;

class ManagerClickListener implements View.OnClickListener {
    final LiveUserAdapter2 owner;

    ManagerClickListener(LiveUserAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
        // The role label sets the selection itself, so it must not depend on a stale one.
        if (v.getId() == R.id.role) {
            // The row index comes from the tag set in getView; only manager rows carry this
            // listener together with a tag.
            owner.selectedPosition = (int) v.getTag();
            owner.showOperationDialog();
            return;
        }
        // Stops when the list is gone or has shrunk to or below the stored index, so a stale
        // selection cannot read past the end.
        if (owner.users == null || owner.selectedPosition >= owner.users.size()) {
            return;
        }
        LiveUser user = owner.users.get(owner.selectedPosition);
        switch (v.getId()) {
        case R.id.live_remove_manager:
            owner.showConfirmDialog(R.string.remove_manager_dialog_message, user.getUid());
            break;

        case R.id.dialog_cancel:
            owner.dismissDialog();
            break;
        default:
            break;
        }
    }
}
