/*
 * Handles the unfollow confirmation dialog: only the positive button asks the adapter to set the
 * stored user's follow state to false, and any other button does nothing.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.content.DialogInterface;

class UnfollowDialogListener implements DialogInterface.OnClickListener {

    final NearUserAdapter owner;
    final String userId;

    UnfollowDialogListener(NearUserAdapter owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            owner.changeFollowState(false, userId);
    }

}
