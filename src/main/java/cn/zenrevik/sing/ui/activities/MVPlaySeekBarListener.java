/*
 * Seeks the MV only when the user lets go of the seek bar, passing the bar's progress to
 * seekToPercent as a percent.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.SeekBar;

class MVPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MVPlayActivity activity;

    MVPlaySeekBarListener(MVPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so drags and the position listener's own setProgress calls never cause a seek.
     */
    public void onProgressChanged(SeekBar seekbar, int progress,
                                  boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        int progress = seekbar.getProgress();
        activity.seekToPercent(progress);
    }
}
