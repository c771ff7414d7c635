/*
 * When run, it logs an info line and asks the activity to request the stream's play URL.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.util.Log;

class RtmpDownRunnable implements Runnable {
    final LiveRoomActivity activity;

    RtmpDownRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("LiveRoomActivity", "cao goRtmpDown");
        activity.requestPlayUrl();
    }
}
