/*
 * Runs RawPlayer.playFile with the player's stored sourcePath on the playback thread.
 */
package cn.zenrevik.sing.logic.media;

class PlaybackRunnable implements Runnable {

	PlaybackRunnable(RawPlayer player) {

		this.player = player;
	}
	
	final RawPlayer player;

	@Override
	public void run() {

		player.playFile(this.player.sourcePath);
	}
}
