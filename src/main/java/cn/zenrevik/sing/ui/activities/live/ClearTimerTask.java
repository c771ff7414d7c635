/*
 * Clears the remaining-time text on the list row tagged "timer" and on the tip view; the row is
 * skipped when no view under the list carries that tag.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.widget.TextView;

/**
 * 清除定时器
 */
class ClearTimerTask implements Runnable {

    final LiveRoomActivity activity;

    ClearTimerTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        View selectedView = activity.tabListView.getListView()
                .findViewWithTag("timer");
        if (selectedView != null) {
            ((TextView) selectedView).setText("");
        }
        activity.tipView.setText("");
    }
}
