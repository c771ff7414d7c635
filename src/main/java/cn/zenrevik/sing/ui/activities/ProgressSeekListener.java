/*
 * Seeks only when the user lifts a finger from the bar; values during the drag are ignored. The
 * bar's progress, which CollectionPositionListener writes as a percentage, is passed to
 * seekToPercent.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final CollectionAdapter adapter;

    ProgressSeekListener(final CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar,
            final int progress, final boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        this.adapter.activity.seekToPercent(progress);
    }
}
