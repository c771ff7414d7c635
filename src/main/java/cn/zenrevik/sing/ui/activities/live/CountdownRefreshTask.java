/*
 * Counts retrySeconds down once per second on the activity handler; once it goes below zero the
 * task stops, resets it to 5 and hides the top views, so starting from 5 it runs six times.
 */
package cn.zenrevik.sing.ui.activities.live;

/**
 * 刷新倒计时任务
 */
class CountdownRefreshTask implements Runnable {

    final LiveRoomActivity activity;

    CountdownRefreshTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        activity.retrySeconds--;
        if (activity.retrySeconds >= 0) {
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.handler.removeCallbacks(this);
            activity.retrySeconds = 5;
            activity.hideTopViews();
        }
    }
}
