/*
 * On any player error, whatever the type or code, clears joinRequested, calls startPlayback and
 * logs, returning true to the player.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.show.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final LiveRoomActivity activity;

    PlayerErrorListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public boolean onError(IMediaPlayer mediaPlayer, int errorType, int errorCode) {
        activity.joinRequested = false;
        activity.startPlayback();
        Logger.debug("LiveRoomActivity", "cao 3 initplayer  onError");
        return true;
    }
}
