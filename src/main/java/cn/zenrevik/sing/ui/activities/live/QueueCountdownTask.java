/*
 * Ticks the singer's remaining mic time, lastMicTime, down once a second and shows it in the list
 * row tagged "timer" and in the tip view. When it drops below zero, the task stops. Only on the
 * singer's own device does it then request mic update "2" and release micQueueManager.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.widget.TextView;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 排麦倒计时任务
 */
class QueueCountdownTask implements Runnable {

    final LiveRoomActivity activity;

    QueueCountdownTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        activity.lastMicTime--;
        if (activity.lastMicTime >= 0) {
            activity.handler.postDelayed(this, 1000);
            View selectedView = activity.tabListView.getListView()
                    .findViewWithTag("timer");
            if (selectedView != null) {
                ((TextView) selectedView).setText("距离下麦:"
                        + TimeUtils.formatDuration(
                        activity.lastMicTime * 1000));
            }
            activity.tipView.setText(" "
                    + TimeUtils.formatDuration(
                    activity.lastMicTime * 1000));
        } else {
            activity.handler.removeCallbacks(this);
            if (UserSession.getUid().equals(activity.singerUid)) {
                activity.requestMicUpdate("2");
                activity.micQueueManager.release();
            }
        }
    }
}
