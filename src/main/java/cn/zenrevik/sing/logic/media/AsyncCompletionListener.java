/*
 * Marks the SystemPlayer Complete when the MediaPlayer, prepared through prepareAsync, reaches the
 * end of its source.
 */
package cn.zenrevik.sing.logic.media;

import android.media.MediaPlayer;

class AsyncCompletionListener implements MediaPlayer.OnCompletionListener {
	AsyncCompletionListener(SystemPlayer player) {

		this.player = player;
	}

	final SystemPlayer player;

	@Override
	public void onCompletion(MediaPlayer mp) {

		this.player.setState(PlayerState.Complete);
	}

}
