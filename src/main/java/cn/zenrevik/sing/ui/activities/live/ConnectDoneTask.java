/*
 * Runs on the UI thread after ConnectThread connects. It restarts the current song through
 * micQueueManager (release, load lyrics, open, start), then syncs and starts the mic-time
 * countdown and hides the tip view.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

class ConnectDoneTask implements Runnable {

    final ConnectThread task;

    ConnectDoneTask(final ConnectThread connectThread) {
        task = connectThread;
    }

    @Override
    public void run() {
        task.activity.micQueueManager.release();
        task.activity.sessionHelper.loadLyric(task.activity.songId);
        task.activity.micQueueManager.open(task.activity.songId);
        task.activity.micQueueManager.start();
        if (task.activity.roomInfo != null) {
            task.activity.lastMicTime = task.activity.roomInfo
                    .getTime_on_mic();
            // When time_on_mic is 0, the countdown falls back to the track length: getDuration()
            // milliseconds divided by 1000, so 245000 gives 245 seconds.
            if (task.activity.roomInfo.getTime_on_mic() == 0) {
                task.activity.lastMicTime = (int) task.activity.micQueueManager
                        .getDuration() / 1000;
                task.activity.syncMicTime(task.activity.lastMicTime);
            } else {
                task.activity
                        .syncMicTime(task.activity.roomInfo.getTime_on_mic());
            }
            task.activity.refreshMicTime();
            task.activity.tipView.setVisibility(View.GONE);
        }
    }
}
