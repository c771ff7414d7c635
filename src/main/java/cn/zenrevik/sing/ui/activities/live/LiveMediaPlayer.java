/*
 * Plays a local media file for a live session by pairing a SystemPlayer engine with the shared
 * LiveAudioRecorder singleton. open finds the file, prepares the engine and hands it to the
 * recorder, and start rewinds the engine and starts the recorder. Listeners are kept here and also
 * passed to the recorder, and the engine's state events reach the kept state listener through a
 * LiveMediaStateForwarder.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.logic.MediaFileLocator;
import cn.zenrevik.sing.logic.media.LiveAudioRecorder;
import cn.zenrevik.sing.logic.media.OnPositionChangedListener;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.SystemPlayer;

import java.io.File;

public class LiveMediaPlayer {
	private SystemPlayer engine;
	private OnPositionChangedListener positionListener;
	/**
	 * Package-private so that LiveMediaStateForwarder reads the current value on each event.
	 */
	OnStateChangedListener stateListener;
	private LiveAudioRecorder mediaManager = LiveAudioRecorder.getInstance();

	public void setSource(String filepath) {
		this.mediaManager.setPublishUrl(filepath);
	}

	/**
	 * Returns -1 if the file is not found, the engine's negative code if prepare fails, and
	 * otherwise the recorder's prepare result; a null path skips engine setup and prepares the
	 * recorder with the engine already held.
	 */
	public int open(String filepath) {
		this.mediaManager.setOutputPath(filepath);
		MediaFileLocator looker = new MediaFileLocator();
		int result;
		if (filepath != null) {
			this.engine = new SystemPlayer();
			File file = looker.locate(filepath);
			if (file == null) {
				return -1;
			}
			result = engine.prepare(file.getAbsolutePath());
			// Set before the result check, so the recorder receives this path even when prepare
			// failed.
			this.mediaManager.setRtmpPath(file.getAbsolutePath());

			if (result < 0) {
				return result;
			}

			// Passes the listener held now, so setPositionListener must run before open for the
			// engine to report positions.
			engine.setPositionChangedListener(this.positionListener);
			engine.setStateChangedListener(new LiveMediaStateForwarder(this));
		}
		result = this.mediaManager.prepare(this.engine, null);
		return result;
	}

	public void start() {
		if (this.engine != null) {
			this.engine.seek(0);
		}
		this.mediaManager.start();
	}

	public long getDuration() {
		return this.engine != null ? this.engine.getDuration() : -1L;
	}

	public void setPositionListener(OnPositionChangedListener positionListener) {
		this.positionListener = positionListener;
		this.mediaManager.setPositionChangedListener(positionListener);
	}

	public void setStateListener(OnStateChangedListener stateListener) {
		this.stateListener = stateListener;
		this.mediaManager.setStateChangedListener(stateListener);
	}

	public void release() {
		if (this.engine != null) {
			if (this.engine.isActive()) {
				this.engine.stop();
			}
			this.engine.release();
		}
		if (this.mediaManager != null)
			this.mediaManager.release();
	}
}
