/*
 * Runnable that sets the activity's playingIndicator to GONE when run, so it can be posted to run
 * later on the UI thread.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * Hides the play panel of the shake screen once a played work has ended.
 */
class ShakeHideTask implements Runnable {
    final ShakeActivity activity;

    ShakeHideTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.playingIndicator.setVisibility(View.GONE);
    }
}
