/*
 * Abstract player base that holds the public state and position and sends listener callbacks
 * through a Handler created with the instance. Those callbacks run on the Handler's thread even
 * when a playback thread changes the state. Subclasses supply start, pause and seek, while
 * getLatency returns 0 and onReset does nothing.
 */
package cn.zenrevik.sing.logic.media;

import android.os.Handler;

import cn.zenrevik.framework.log.Logger;

public abstract class Player {

    private final String tag = "Player";

    public long position;

    public PlayerState state;

    protected OnPositionChangedListener positionListener;

    protected OnStateChangedListener stateListener;

    /**
     * Handler() binds to the Looper of the thread that constructs the player, so that thread must
     * have one.
     */
    protected Handler handler = new Handler();

    public abstract int start();

    public abstract int pause();

    public abstract void seek(int msec);

    public int getLatency() {
        return 0;
    }

    public void onReset() {
    }

    public void setStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setPositionChangedListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    protected void updatePosition(final long position) {
        // The field updates immediately, and listeners hear of the change later on the handler
        // thread.
        this.position = position;
        if (positionListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    positionListener.onPositionChanged(position);
                }
            });
        }
    }

    protected void setState(final PlayerState state) {
        // The field updates immediately, and listeners hear of the change later on the handler
        // thread.
        this.state = state;
        if (stateListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stateListener.onStateChanged(state);
                }
            });
        }

        Logger.verbose(tag, "onStateChanged: " + state);
    }

}
