/*
 * Dialog button handler that closes the dialog and sends mic update code "1" through the activity.
 * It then removes the pending countdown task from the handler and resets the countdown to 10
 * seconds.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

class EndSingConfirmListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    EndSingConfirmListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestMicUpdate("1");
        activity.handler.removeCallbacks(activity.countdownTask);
        activity.waitSeconds = 10;
    }
}
