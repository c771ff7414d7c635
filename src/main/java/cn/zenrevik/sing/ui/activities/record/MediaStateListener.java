/*
 * Mirrors player state into the processed-recording screen: the play/pause button image and the
 * playing and isFinished flags that other listeners read. Active shows the pause image, while
 * Pause, Complete and Stop show the play image. Complete also rewinds the seek bar, thumb text and
 * music loader to zero and seeks the audio business to 2000. Any other state changes nothing apart
 * from the log line.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class MediaStateListener implements OnStateChangedListener {

    final SingProcessedActivity activity;

    MediaStateListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        Logger.log(activity.tag, "MediaState." + state);
        if (state == PlayerState.Active) {
            activity.finishButton.setBackgroundResource(R.drawable.processed_btn_pause);
            activity.playing = true;
        } else if (state == PlayerState.Pause) {
            activity.finishButton.setBackgroundResource(R.drawable.processed_btn_play);
            activity.playing = false;
            // isFinished is set only on a pause; Complete and Stop clear it.
            activity.isFinished = true;
        } else if (state == PlayerState.Complete) {
            activity.progressSeekBar
                    .setThumbText("00:00");
            activity.finishButton.setBackgroundResource(R.drawable.processed_btn_play);
            activity.progressSeekBar.setProgress(0);
            // Reset together with the seek bar so that the loader and the bar agree on position
            // zero.
            activity.musicLoader.updatePosition(0L);
            if (activity.audioBusiness != null) {
                activity.audioBusiness.seekTo(2000);
            }
            activity.playing = false;
            activity.isFinished = false;
        } else if (state == PlayerState.Stop) {
            activity.finishButton.setBackgroundResource(R.drawable.processed_btn_play);
            activity.playing = false;
            activity.isFinished = false;
        }
    }
}
