/*
 * Keeps the MV play button icon in step with the player: pause icon while active, play icon for
 * every other state.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class MVPlayStateListener implements OnStateChangedListener {

    final MVPlayActivity activity;

    MVPlayStateListener(MVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        if (null == activity.player) {
            return;
        }

        if (state == PlayerState.Active) {
            activity.playButton.setBackgroundResource(R.drawable.play_btn_pause);
        } else {
            activity.playButton.setBackgroundResource(R.drawable.play_btn_play);
        }

        // Completion first gets the play icon above, then the player is released and the screen
        // closed.
        if (state == PlayerState.Complete) {
            activity.releaseAndFinish();
        }
    }
}
