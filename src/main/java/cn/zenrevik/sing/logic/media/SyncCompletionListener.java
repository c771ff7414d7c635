/*
 * Marks the SystemPlayer Complete when the MediaPlayer, prepared through prepare, reaches the end
 * of its source.
 */
package cn.zenrevik.sing.logic.media;

import android.media.MediaPlayer;

class SyncCompletionListener implements MediaPlayer.OnCompletionListener {
	final SystemPlayer player;

	SyncCompletionListener(SystemPlayer player) {

		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.player.setState(PlayerState.Complete);

	}
}
