/*
 * Forwards each audio position reported by the media layer, unchanged, to the activity's session
 * helper, which is the only place it goes.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

/**
 * Listener for audio position report
 */
class PositionListener implements OnPositionChangedListener {
    final LiveRoomActivity activity;

    PositionListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(long pos) {
        activity.sessionHelper.updatePosition(pos);
    }
}
