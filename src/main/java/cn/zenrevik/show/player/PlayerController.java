/*
 * Wraps one MediaPlayer that is created on first use. start resets it, points it at the url and
 * prepares asynchronously; the prepared callback then begins playback, hides the display view and
 * fires the start listener. stop releases the player, so the next start builds a new one through
 * init. View changes, the error report after a failed setDataSource and the stop report after stop
 * are posted to the main thread, so they run after the synchronized call returns. Listeners are
 * read when events fire, so they can be set at any time.
 */
package cn.zenrevik.show.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Plays a live room's stream with the platform MediaPlayer. The display view (the buffering
 * indicator) shows from start until playback begins; start and stop are reported to the listeners.
 */
public class PlayerController implements IMediaPlayer {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnStopListener {
        void onStop();
    }

    /**
     * Bound to the main looper, so visibility changes run on the UI thread whatever thread makes
     * the call.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private View displayView;
    private OnStartListener startListener;
    private OnStopListener stopListener;
    private OnErrorListener errorListener;

    public void setDisplayView(View view) {
        displayView = view;
    }

    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    public void setOnStopListener(OnStopListener listener) {
        stopListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /** Creates the player; start calls this itself when needed. */
    public synchronized void init() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                showDisplay(false);
                if (startListener != null) {
                    startListener.onStart();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(what, extra);
            }
        });
    }

    /** Starts playing url from scratch, dropping whatever played before. */
    public synchronized void start(Context context, String url) {
        init();
        // reset returns a reused player to its idle state, where setDataSource is allowed again.
        player.reset();
        showDisplay(true);
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // Posted rather than called, so the error listener never runs while start holds the
            // lock.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public synchronized void stop() {
        if (player == null) {
            return;
        }
        // release frees the player; setting the field to null makes the next start go through init
        // again.
        player.release();
        player = null;
        showDisplay(false);
        // The stop listener fires here even if the stream never started.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
    }

    private boolean reportError(int what, int extra) {
        showDisplay(false);
        // The result tells MediaPlayer whether the error was handled. With no listener it is
        // false, and MediaPlayer then calls the completion listener, which reports a stop.
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    private void showDisplay(final boolean show) {
        if (displayView != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    displayView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
