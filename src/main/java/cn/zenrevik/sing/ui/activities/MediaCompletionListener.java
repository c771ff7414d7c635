/*
 * Marks playback as completed. CountdownTask sees the flag on its next tick and ends the countdown
 * early.
 */
package cn.zenrevik.sing.ui.activities;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShakeActivity activity;

    MediaCompletionListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.playCompleted = true;
    }
}
