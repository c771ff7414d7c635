/*
 * On each playback position update, finds the row tagged "item" plus activity.position and writes
 * the elapsed time, the total duration and the seek bar percentage. Nothing happens when the
 * player is missing or inactive, or when that row is not currently on screen.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class CollectionPositionListener implements
        OnPositionChangedListener {

    final CollectionActivity activity;

    CollectionPositionListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(final long position) {
        if (this.activity.player != null
                && this.activity.player.isActive()
                && this.activity.listView != null) {

            final String tag = "item" + this.activity.position;
            final RelativeLayout layout = (RelativeLayout) this.activity.listView.findViewWithTag(tag);
            if (layout != null) {
                final TextView startTime = (TextView) layout
                        .findViewById(R.id.song_duration_progress);
                final TextView endTime = (TextView) layout
                        .findViewById(R.id.song_duration);
                // 设置播放时间
                startTime.setText(TimeUtils.formatDuration(position));
                endTime.setText(TimeUtils
                        .formatDuration(this.activity.duration));
                // 设置播放进度
                final SeekBar seekbar = (SeekBar) layout
                        .findViewById(R.id.song_progress);
                // The duration check prevents division by zero. Example: position 30000 and
                // duration 120000 give 100 * 30000 / 120000 = 25; the product is computed as a
                // long before the cast.
                if (this.activity.duration > 0) {
                    seekbar.setProgress((int) (100 * position / this.activity.duration));
                }
            }
        }
    }

}
