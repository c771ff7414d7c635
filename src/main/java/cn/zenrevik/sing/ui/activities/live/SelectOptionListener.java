/*
 * Dialog button handler that dismisses the dialog and sends mic update code "2", but unlike
 * EndSingDialogListener it leaves the countdown task running.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class SelectOptionListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    SelectOptionListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestMicUpdate("2");
    }
}
