/*
 * Starts MV playback once the surface is usable; only surfaceChanged acts, attaching the player to
 * the activity's surface holder before starting it.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.SurfaceHolder;

class MVPlaySurfaceCallback implements SurfaceHolder.Callback {

    final MVPlayActivity activity;

    MVPlaySurfaceCallback(MVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Android calls this at least once after creation and again on any size or format change, so
     * setDisplay and start repeat each time.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        activity.player.setDisplay(activity.surfaceHolder);
        activity.player.start();
        // Read after start(). MVPlayPositionListener skips the percent until this is positive.
        activity.duration = activity.player.getDuration();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
