/*
 * Caches a list row's child views: SongListAdapter looks them up once when it inflates the row and
 * stores the holder as the row's tag, so recycled rows skip the findViewById lookups.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class ItemViewHolder {
    TextView titleView;
    TextView dateView;
    TextView uploadView;
    TextView sharedView;
    TextView scoreView;
    RelativeLayout rootLayout;
    RelativeLayout expandLayout;
    Button playButton;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
}
