/*
 * Moves the music loader and the progress bar with the playback position. Updates are skipped
 * while isSaving is set during a seek-bar drag.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class PositionChangeListener implements OnPositionChangedListener {

    final SingProcessedActivity activity;

    PositionChangeListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onPositionChanged(long millis) {
        if (activity.audioBusiness != null && !activity.isSaving) {
            activity.musicLoader.updatePosition(millis);
            // Converts milliseconds to a truncated percentage: 30000 of 120000 gives 25. duration
            // must be nonzero, or the long division throws.
            activity.progressPercent = (int) (100L * millis / activity.duration);
            activity.progressSeekBar.setProgress(
                    activity.progressPercent,
                    TimeUtils.formatDuration(millis));
        }
    }
}
