/*
 * Applies a seek-bar change when the drag ends, chosen by the bar's id: playback position, vocal
 * volume, accompaniment volume or sync offset. isSaving stays set for the whole drag, which stops
 * PositionChangeListener from moving the progress bar under the finger. While the user drags,
 * onProgressChanged updates only the thumb time.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.widget.SeekBar;

import cn.zenrevik.framework.utils.TimeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.AudioLogic;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SingProcessedActivity activity;

    SeekBarListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        activity.isSaving = false;
        if (activity.audioBusiness != null) {
            float f;
            switch (seekbar.getId()) {
                case R.id.time_seek_bar:
                    // Converts percent to milliseconds: progress 25 with duration 120000 gives
                    // 30000. The long division happens before ceil is applied.
                    activity.audioBusiness
                            .seekTo((int) Math
                                    .ceil(seekbar
                                            .getProgress()
                                            * activity.duration
                                            / 100L));

                    activity.progressSeekBar
                            .setProgress(
                                    seekbar.getProgress(),
                                    TimeUtils
                                            .formatDuration((seekbar
                                                    .getProgress()
                                                    * activity.duration / 100L)));
                    break;

                case R.id.rensheng:
                    // The raw bar value is kept on the activity, while the player receives the
                    // logarithmic gain from AudioLogic.toLogGain.
                    activity.vocalVolume = seekbar
                            .getProgress();
                    f = AudioLogic.toLogGain(seekbar
                            .getProgress());
                    activity.audioBusiness.setSingerVolume(f);
                    break;

                case R.id.banzou:
                    activity.accompanimentVolume = seekbar
                            .getProgress();
                    f = AudioLogic.toLogGain(seekbar
                            .getProgress());
                    activity.audioBusiness.setMusicVolume(f);
                    break;

                case R.id.sync:
                    int i = seekbar.getProgress();
                    if (activity.audioBusiness != null
                            && !activity.applySync(i)) {
                        activity.syncProgress = (1000 + activity.audioBusiness
                                .getSyncTime()) / 10;
                        activity.syncSeekBar
                                .setProgress(activity.syncProgress);
                    } else {
                        activity.syncProgress = i;
                    }
                    break;

            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        activity.isSaving = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only user drags change the thumb text; programmatic setProgress calls leave it alone.
        if (flag)
            activity.progressSeekBar.setThumbText(TimeUtils.formatDuration(i
                    * activity.duration / 100L));
    }
}
