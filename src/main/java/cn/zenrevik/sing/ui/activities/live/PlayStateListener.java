package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

class PlayStateListener implements OnStateChangedListener {
    final LiveRoomActivity activity;

    PlayStateListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests gift "2" only when playback completes, roomInfo is loaded, time_on_mic is zero and
     * updatingMic is false.
     */
    public void onStateChanged(PlayerState state) {
        if (state == PlayerState.Complete && this.activity.roomInfo != null) {
            if (this.activity.roomInfo.getTime_on_mic() == 0 && !this.activity.updatingMic) {
                this.activity.requestMicUpdate("2");
                this.activity.updatingMic = false;
            }
        }
    }
}
