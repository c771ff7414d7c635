/*
 * Wraps an Android MediaPlayer with the shared Player state. prepare or prepareAsync loads a path
 * and installs the completion and error listeners; start, pause and seek drive playback; stop
 * releases the MediaPlayer, so this object cannot play again. While the player is active and a
 * position listener is set, a RepeatHandler runs ProgressTask every 200 ms. That timer stops on
 * error or once the state leaves Active. RawPlayer reads getLatency to keep its own playback
 * aligned.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.timer.RepeatHandler;

import java.io.IOException;

public class SystemPlayer extends Player {

	MediaPlayer mediaPlayer;
	private final String tag = "SystemPlayer";
	private float volume = 1.0f;
	
	public SystemPlayer() {
		 mediaPlayer = new MediaPlayer();
		 mediaPlayer.reset();
	}

	/**
	 * Blocks until the source is loaded. It returns 0 on success, or -1, -2 or -3 for a bad
	 * argument, a wrong MediaPlayer state or an I/O failure.
	 */
	public int prepare(String path) {
		mediaPlayer
				.setOnCompletionListener(new SyncCompletionListener(this));
		mediaPlayer.setOnErrorListener(new SyncErrorListener(this));
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException i) {
			Logger.error(i);
			return -1;
		} catch (IllegalStateException is) {
			Logger.error(is);
			return -2;
		} catch (IOException io) {
			Logger.error(io);
			return -3;
		}

		return 0;
	}

	/**
	 * Returns 0 once loading has begun. Readiness is signalled through the OnPreparedListener, and
	 * start must wait for it.
	 */
	public int prepareAsync(String path) {

		mediaPlayer.setOnCompletionListener(new AsyncCompletionListener(this));
		mediaPlayer.setOnErrorListener(new AsyncErrorListener(this));
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();

		} catch (IllegalArgumentException i) {
			Logger.error(i);

			return -1;

		} catch (IllegalStateException is) {

			Logger.error(is);

			return -2;

		} catch (IOException io) {

			Logger.error(io);

			return -3;
		}

		return 0;
	}

	@Override
	public int start() {

		// After stop the MediaPlayer is gone and the state is Stop, so start fails from then on.
		if (mediaPlayer == null || this.isActive() || this.state == PlayerState.Stop) {

			return -1;
		}

		mediaPlayer.start();
		this.setState(PlayerState.Active);

		if (this.positionListener != null) {
			this.progressTimer.intervalMillis = 200;
			this.progressTimer.start(this.progressTask);
		}

		return 0;
	}


	@Override
	public int pause() {
		if (mediaPlayer == null || this.state != PlayerState.Active) {

			return -1;
		}
		try {

			mediaPlayer.pause();
			this.setState(PlayerState.Pause);
			return 0;
		} catch (IllegalStateException i) {

			Logger.error(i);
		}

		return -1;
	}

	public void stop() {

		if (mediaPlayer != null) {

			try {
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception e) {
				Logger.error(e);
			}

			this.setState(PlayerState.Stop);
		}
	}

	public int getDuration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		} else {
			return -1;
		}
	}

	/**
	 * Returns the current position while active, the full duration once complete, and 0 otherwise.
	 */
	@Override
	public int getLatency() {

		if (mediaPlayer != null && this.isActive()) {
			return mediaPlayer.getCurrentPosition();
		} else if (mediaPlayer != null && this.isComplete()) {
			return this.getDuration();
		} else {
			return 0;
		}
	}
	/**
	 * Needs the MediaPlayer, so call it before stop or release.
	 */
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {

		mediaPlayer.setOnPreparedListener(listener);
	}

	public void setErrorListener(MediaPlayer.OnErrorListener errorListener) {

		this.errorListener = errorListener;
	}

	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener) {

		mediaPlayer.setOnBufferingUpdateListener(listener);
	}

	public boolean isActive() {

		return this.state == PlayerState.Active;
	}

	public boolean isComplete() {

		return this.state == PlayerState.Complete;
	}

	@Override
	public void seek(int position) {

		if (this.mediaPlayer != null) {

			mediaPlayer.seekTo(position);
		}
	}

	/**
	 * Mutes the player rather than stopping playback.
	 */
	@Override
	public void onReset() {

		if (this.mediaPlayer != null) {

			this.mediaPlayer.setVolume(0f, 0f);
		}
	}

	RepeatHandler progressTimer = new RepeatHandler();
	private Runnable progressTask = new ProgressTask(this);
	MediaPlayer.OnErrorListener errorListener;

	/**
	 * Ignored once the MediaPlayer has been released.
	 */
	public void setVolume(float volume) {

		if (this.mediaPlayer != null) {
			this.volume = volume;
			this.mediaPlayer.setVolume(volume, volume);
		}
	}

	public void release() {
		if (mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	public void setDisplay(SurfaceHolder surfaceHolder) {
		if (mediaPlayer!=null) {

			mediaPlayer.setDisplay(surfaceHolder);
		}
	}
}
