/*
 * Counts waitSeconds down once per second in currentDialog's message, prompting the user to go
 * sing; once it drops below zero it sends requestMicUpdate("2"), closes the dialog and resets
 * waitSeconds to 10.
 */
package cn.zenrevik.sing.ui.activities.live;

/**
 * 麦序倒计时任务
 */
class MicCountdownTask implements Runnable {

    final LiveRoomActivity activity;

    MicCountdownTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        // The next tick is posted before the check, so the expiry branch must remove it through
        // countdownTask.
        activity.handler.postDelayed(this, 1000);
        --activity.waitSeconds;
        if (activity.waitSeconds >= 0) {
            activity.currentDialog
                    .setMessage(
                            "亲，该轮到你上了，请在 "
                                    + activity.waitSeconds
                                    + " 秒内去演唱，否则就要重新排麦了"
                    );
            return;
        }
        activity.handler.removeCallbacks(activity.countdownTask);
        activity.requestMicUpdate("2");
        activity.currentDialog.dismiss();
        activity.waitSeconds = 10;
    }
}
