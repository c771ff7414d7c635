/*
 * Delayed step of the play button: closes the loading dialog, then starts the playback session of
 * the listener's activity.
 */
package cn.zenrevik.sing.ui.activities.record;

class PlaybackStartRunnable implements Runnable {

	final SingNoMusicProcessClickListener clickListener;

	PlaybackStartRunnable(SingNoMusicProcessClickListener paramSingNoMusicProcessClickListener) {
		this.clickListener = paramSingNoMusicProcessClickListener;
	}

	@Override
	public void run() {
		this.clickListener.activity.dismissProgressDialog();
		this.clickListener.activity.playbackSession.start();
	}
}
