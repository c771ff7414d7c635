/*
 * Starts the prepared preview clip. From the clip's length it chooses where to start and how many
 * seconds to count down, then schedules the first countdown tick one second later.
 */
package cn.zenrevik.sing.ui.activities;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final ShakeActivity activity;

    MediaPreparedListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Clears any completion left from the previous clip, so the new countdown is not cut
        // short.
        this.activity.playCompleted = false;
        this.activity.duration = mp.getDuration();
        this.activity.hideProgress();
        // Example: a 240000 ms track seeks to 20 s and counts 30. A 40000 ms track starts at 0 and
        // counts 30. A 12500 ms track counts 12 by integer division. A duration of exactly 50000
        // takes the else branch.
        if (this.activity.duration > 50000) {
            this.activity.startPosition = 20000;
            this.activity.countdown = 30;
            mp.seekTo(this.activity.startPosition);
        } else {
            if (this.activity.duration > 30000)
                this.activity.countdown = 30;
            else {
                this.activity.countdown = (this.activity.duration / 1000);
            }
            this.activity.startPosition = 0;
        }
        mp.start();
        this.activity.playingIndicator.setVisibility(View.VISIBLE);
        this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
    }
}
