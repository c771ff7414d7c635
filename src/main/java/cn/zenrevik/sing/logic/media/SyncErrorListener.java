/*
 * Handles SystemPlayer errors after prepare: it stops the progress timer, resets the MediaPlayer
 * and forwards the error to errorListener if one is set. It returns true so completion is not also
 * reported.
 */
package cn.zenrevik.sing.logic.media;

import android.media.MediaPlayer;

class SyncErrorListener implements MediaPlayer.OnErrorListener {
	final SystemPlayer player;

	SyncErrorListener(SystemPlayer player) {

		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		this.player.progressTimer.stop();
		mp.reset();
		if (this.player.errorListener != null) {

			this.player.errorListener.onError(mp, what, extra);
		}
		return true;
	}
}
