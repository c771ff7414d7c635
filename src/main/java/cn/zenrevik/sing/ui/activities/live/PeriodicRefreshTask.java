package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

/**
 * Sends the room request and posts the scheduled task again after 14 seconds.
 */
class PeriodicRefreshTask implements Runnable {
    final LiveRoomActivity activity;

    PeriodicRefreshTask(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetworkRequestUtil.getAsync(KsingUrls.buildHeartbeatUrl(activity.roomId, activity.ownChatId, activity.selfUid, activity.selfSid), activity, new PeriodicRefreshCallback(this));
        // delayedTask is posted 14000 ms (14 s) after the request is issued, whatever the request's
        // outcome.
        activity.handler.postDelayed(activity.delayedTask, 14000L);
    }
}
