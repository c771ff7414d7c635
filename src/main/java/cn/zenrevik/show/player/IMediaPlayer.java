/*
 * Declares the listener types through which callers learn of completion, errors and info; each
 * listener is given the player that raised the event.
 */
package cn.zenrevik.show.player;

/**
 * A live stream player as its listeners see it; PlayerController is one.
 */
public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
