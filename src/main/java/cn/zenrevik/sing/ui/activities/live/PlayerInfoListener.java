/*
 * Every info event from the player, whatever its what and extra values, clears joinRequested and
 * calls startPlayback, then returns false.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.show.player.IMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    final LiveRoomActivity activity;

    PlayerInfoListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        activity.joinRequested = false;
        activity.startPlayback();
        Logger.debug("LiveRoomActivity", "cao 3 initplayer  onInfo");
        return false;
    }
}
