/*
 * When run, it does nothing but ask the activity to show its sing prompt.
 */
package cn.zenrevik.sing.ui.activities.live;

class RoomRefreshRunnable implements Runnable {
    final LiveRoomActivity activity;

    RoomRefreshRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSingPrompt();
    }
}
