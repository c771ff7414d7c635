/*
 * When run, it does nothing but ask the activity to show its exit dialog.
 */
package cn.zenrevik.sing.ui.activities.live;

class RoomLoopRunnable implements Runnable {
    final LiveRoomActivity activity;

    RoomLoopRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showExitDialog();
    }
}
