package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.framework.log.Logger;

/**
 * Builds the room listen URL and starts the player on a background thread.
 */
class RoomLoadThread extends Thread {
    final LiveRoomActivity activity;

    RoomLoadThread(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        String url = activity.buildListenUrl();
        Logger.debug("LiveRoomActivity", url);
        activity.playerController.start(activity, url);
        // The flag is set only after start returns on this thread, not when the thread is
        // launched.
        activity.joinRequested = true;
    }
}
