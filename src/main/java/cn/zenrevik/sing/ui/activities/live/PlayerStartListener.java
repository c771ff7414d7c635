/*
 * Sets LiveRoomActivity.joinRequested to true when the player controller reports that playback
 * started; PlayerStopListener clears the same flag.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.show.player.PlayerController;

/**
 * Once the singer's stream plays, no further start is asked for until it stops.
 */
class PlayerStartListener implements PlayerController.OnStartListener {
	final LiveRoomActivity activity;

	PlayerStartListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.joinRequested = true;
	}
}
