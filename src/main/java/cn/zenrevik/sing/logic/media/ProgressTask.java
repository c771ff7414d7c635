/*
 * Timer callback for SystemPlayer. While the player is Active it reports the MediaPlayer's current
 * position; in Complete, Pause or Stop it stops the repeating timer.
 */
package cn.zenrevik.sing.logic.media;

class ProgressTask implements Runnable {
	final SystemPlayer player;

	ProgressTask(SystemPlayer player) {

		this.player = player;
	}

	@Override
	public void run() {

		switch (this.player.state) {

		case Active:

			if (this.player.mediaPlayer != null) {

				this.player.updatePosition(this.player.mediaPlayer
						.getCurrentPosition());
			}

			break;
		case Complete:
		case Pause:
		case Stop:

			this.player.progressTimer.stop();
		}
	}
}
