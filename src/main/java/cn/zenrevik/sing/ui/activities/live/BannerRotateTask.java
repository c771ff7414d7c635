package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

/**
 * 顶部banner图切换任务
 */
class BannerRotateTask implements Runnable {

    final LiveRoomActivity activity;

    BannerRotateTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        // Empty slots show nothing but still advance the index, which wraps to 0. micPics must not
        // be empty.
        if (!TextUtils.isEmpty(activity.micPics[activity.pendingIndex])) {
            activity.imageLoader.displayImage(
                    activity.micPics[activity.pendingIndex],
                    activity.closeView,
                    activity.plainOptions);
        }
        activity.pendingIndex++;
        if (activity.pendingIndex >= activity.micPics.length) {
            activity.pendingIndex = 0;
        }
        // The next run is scheduled as heartbeatTask, not this instance, 8 seconds later.
        activity.handler.postDelayed(this.activity.heartbeatTask, 8000);
    }
}
