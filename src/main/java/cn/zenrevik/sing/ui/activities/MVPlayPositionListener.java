/*
 * Updates the MV screen's current and total time labels and its seek bar on each position change;
 * it does nothing while the player is missing or not active.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

/**
 * 音乐播放时的位置变化的事件监听
 * 
 * 
 */
class MVPlayPositionListener implements OnPositionChangedListener {

    final MVPlayActivity activity;

    MVPlayPositionListener(MVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(long milliseconds) {
        if (null == activity.player || !activity.player.isActive()) {
            return;
        }

        activity.currentTimeView.setText(TimeUtils.formatDuration(milliseconds));
        activity.totalTimeView.setText(TimeUtils.formatDuration(activity.duration));

        // Skipping a zero duration avoids a long division by zero; multiplying before dividing
        // keeps precision, e.g. 50000 ms of 200000 ms gives 5000000 / 200000 = 25.
        if (activity.duration > 0) {
            // 计算已播放音乐的百分比
            int percent = (int) (milliseconds * 100 / activity.duration);
            activity.seekBar.setProgress(percent);
        }
    }
}
