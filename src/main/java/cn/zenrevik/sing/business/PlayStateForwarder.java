package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

/**
 * Forwards playback state changes to the session's listener and rewinds the player on completion.
 */
class PlayStateForwarder implements OnStateChangedListener {

    final PlaybackSession owner;

    PlayStateForwarder(PlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        // On completion the player is rewound to 0 and paused before the listener is told, so the
        // listener already sees it at the start.
        if (state == PlayerState.Complete && owner.player != null) {
            owner.player.seek(0);
            owner.player.pause();
        }
        if (owner.stateListener != null) {
            owner.stateListener.onStateChanged(state);
        }
    }
}
