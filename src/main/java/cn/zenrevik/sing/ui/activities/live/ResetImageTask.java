/*
 * Puts the default live_close drawable back into closeView, replacing any banner picture loaded
 * there.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.R;

class ResetImageTask implements Runnable {

    final LiveRoomActivity activity;

    ResetImageTask(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        activity.closeView.setImageResource(R.drawable.live_close);
    }
}
