/*
 * Clears LiveRoomActivity.joinRequested when the player reports a stop, undoing what
 * PlayerStartListener set on start.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.show.player.PlayerController;

/**
 * A stopped stream lets the next mic turn start playback again.
 */
class PlayerStopListener implements PlayerController.OnStopListener {
	final LiveRoomActivity activity;

	PlayerStopListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop() {
		activity.joinRequested = false;
	}
}
