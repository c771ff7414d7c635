/*
 * Dialog button handler that closes the dialog and sends mic update code "2" through the activity.
 * It then cancels the pending countdown task and resets the countdown to 10 seconds, the same as
 * EndSingConfirmListener.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class EndSingDialogListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    EndSingDialogListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestMicUpdate("2");
        activity.handler.removeCallbacks(activity.countdownTask);
        activity.waitSeconds = 10;
    }
}
