/*
 * Seek bar listener that seeks only when the user releases the bar, passing the bar's progress
 * value to the fragment's seekTo; changes during the drag are ignored.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final SongListAdapter adapter;

    ProgressSeekListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.adapter.fragment.seekTo(progress);
    }
}
