package cn.zenrevik.sing.ui.activities.live;

class RoomTaskRunnable implements Runnable {
    final LiveRoomActivity activity;

    RoomTaskRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the lyric view; it is meant to be posted to a handler.
        activity.sessionHelper.hideLyric();
    }
}
