/*
 * When the stream player completes, clears joinRequested and calls startPlayback so listening
 * resumes; RoomLoadThread sets that flag again after starting the player.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.show.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final LiveRoomActivity activity;

    PlayerCompletionListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(IMediaPlayer mediaPlayer) {
        activity.joinRequested = false;
        Logger.debug("LiveRoomActivity", "cao 3 initplayer  onCompletion");
        activity.startPlayback();
    }
}
