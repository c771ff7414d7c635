package cn.zenrevik.sing.ui.activities.live;

/**
 * Stops the player controller on a background thread.
 */
class PlayerStopThread extends Thread {
    final LiveRoomActivity activity;

    PlayerStopThread(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        // Runs on this thread so the caller does not wait on stop.
        activity.playerController.stop();
    }
}
