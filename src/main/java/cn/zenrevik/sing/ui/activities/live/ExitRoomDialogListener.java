/*
 * Dialog button handler that leaves the room: whatever button index arrives, it dismisses the
 * dialog first and then finishes the activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class ExitRoomDialogListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    ExitRoomDialogListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        activity.finish();
    }
}
