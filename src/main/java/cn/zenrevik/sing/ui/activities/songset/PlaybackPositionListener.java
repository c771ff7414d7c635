/*
 * Updates the playing row's time labels and seek bar on each player position report. The row is
 * found by the "item"+position tag that SongListAdapter puts on each expand layout. A report is
 * dropped when the player is not active or no view currently carries that tag.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class PlaybackPositionListener implements OnPositionChangedListener {
    private final SongNativeFragment fragment;

    PlaybackPositionListener(SongNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void onPositionChanged(long currentPosition) {
        if(this.fragment.player != null && this.fragment.player.isActive() && this.fragment.listView != null) {
            RelativeLayout itemLayout = (RelativeLayout)this.fragment.listView.findViewWithTag("item" + this.fragment.position);
            if(itemLayout == null) {
                return;
            }

            TextView currentTimeView = (TextView)itemLayout.findViewById(R.id.current_time);
            TextView totalTimeView = (TextView)itemLayout.findViewById(R.id.total_time);
            currentTimeView.setText(TimeUtils.formatDuration(currentPosition));
            totalTimeView.setText(TimeUtils.formatDuration(this.fragment.duration));
            SeekBar seekBar = (SeekBar)itemLayout.findViewById(R.id.progress_seek);
            // Progress is a percentage: 30000 ms into a 120000 ms song gives 100*30000/120000 =
            // 25, and the zero check avoids dividing by a zero duration.
            if(this.fragment.duration > 0) {
                seekBar.setProgress((int)(100L * currentPosition / this.fragment.duration));
            }
        }

    }
}
