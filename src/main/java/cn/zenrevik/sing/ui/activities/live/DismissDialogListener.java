/*
 * Dialog button handler that only dismisses the dialog it belongs to, whatever button index is
 * passed in.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    DismissDialogListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
