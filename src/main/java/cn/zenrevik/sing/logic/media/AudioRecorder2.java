/*
 * Records microphone audio through a native AudioRecordJni into a temporary raw file while up to
 * two Players play along. prepare builds the recorder and keeps the players. start lines the
 * players up at the setPosition delay and starts them together with the recorder. stop and release
 * tear the recorder down, and release also clears delay. Each captured buffer goes to the raw data
 * listener and is then dispatched, and save copies the temp file to its target and deletes the
 * temp.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.AudioRecordJni;

import java.io.File;
import java.io.IOException;

public class AudioRecorder2 extends Recorder implements
		AudioRecordJni.OnFrameCallback {

	private AudioRecordJni recordJni;
	private int bufferSize;
	private Player primaryPlayer;
	private Player secondaryPlayer;
	private int delay = 0;

	/**
	 * Returns -100 if already active, ERROR_BAD_VALUE on any failure, and otherwise the minimum
	 * buffer size in bytes. It calls release first, which clears delay, so setPosition must come
	 * after prepare.
	 */
	@Override
	public int prepare(Player primaryPlayer, Player secondaryPlayer) {
		
		release();

		if (this.state == PlayerState.Active) {
			return -100;
		}

		try {
			int samplerate = 44100;
			bufferSize = AudioRecord.getMinBufferSize(samplerate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {

				return AudioRecord.ERROR_BAD_VALUE;
			}

			File temp = StoragePaths.getFile(PathConfig.recordKey,
					"record_temp.raw");
			// Each recording starts from an empty temp file, which is the same file save later
			// copies.
			temp.delete();

			this.recordJni = new AudioRecordJni(temp.getAbsolutePath(),
					samplerate, 2,
					MediaRecorder.AudioSource.MIC, bufferSize, false);
			if (this.recordJni.getState() != 0) {

				this.recordJni.release();
				this.recordJni = null;
				return AudioRecord.ERROR_BAD_VALUE;
			}

			this.recordJni.setOnFrameCallback(this);
			this.primaryPlayer = primaryPlayer;
			this.secondaryPlayer = secondaryPlayer;
			return bufferSize;

		} catch (Exception e) {

			return AudioRecord.ERROR_BAD_VALUE;
		}
	}

	@Override
	public int start() {

		if (this.state == PlayerState.Active) {
			return -100;
		}

		if (this.recordJni == null) {
			return AudioRecord.ERROR_BAD_VALUE;
		}

		// Each player is started, moved to delay and paused. After a 100 ms sleep the players are
		// resumed back to back just before the recorder starts, so playback and capture begin
		// close together.
		if (this.primaryPlayer != null) {
			this.primaryPlayer.start();

			if (this.delay != 0) {
				this.primaryPlayer.seek(this.delay);
			}

			this.primaryPlayer.pause();
		}

		if (this.secondaryPlayer != null) {
			this.secondaryPlayer.start();

			if (this.delay != 0) {
				this.secondaryPlayer.seek(this.delay);
			}

			this.secondaryPlayer.pause();
		}
		
        try {
			Thread.sleep(100);
			Logger.debug("start", "start--sleep 100 ms");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (this.primaryPlayer != null) {

			this.primaryPlayer.start();
		}

		if (this.secondaryPlayer != null) {

			this.secondaryPlayer.start();
		}

		this.recordJni.start();
		this.updateState(PlayerState.Active, true);
		super.start();
		return bufferSize;
	}

	/**
	 * When the recorder is not active, only the state is updated; otherwise the native recorder is
	 * paused.
	 */
	@Override
	public void pause() {

		if (this.state != PlayerState.Active) {

			this.updateState(PlayerState.Pause, false);
			return;
		}

		if (this.recordJni == null) {

			return;
		}

		this.updateState(PlayerState.Pause, true);
		this.recordJni.pause();
	}

	/**
	 * Does nothing if never started, already stopped or without a recorder. Otherwise it notifies
	 * the listener of Stop and releases the native recorder.
	 */
	@Override
	public void stop() {

		if (this.state == null || this.state == PlayerState.Stop
				|| this.recordJni == null) {

			return;
		}

		this.state = PlayerState.Stop;
		if (this.stateListener != null) {

			this.stateListener.onStateChanged(this.state);
		}

		this.release();
	}

	/**
	 * The finally block resets the state to Pause and delay to 0 even when stopping the native
	 * recorder throws.
	 */
	@Override
	public void release() {

		try {

			if (this.recordJni != null) {

				this.recordJni.stop();
				this.recordJni.release();
				this.recordJni = null;
			}

		} catch (Exception e) {
          e.printStackTrace();
		} finally {
			this.updateState(PlayerState.Pause, true);
			this.delay = 0;
		}
	}

	/**
	 * Any existing file at targetPath is replaced. If copying throws, the error is logged and the
	 * temp recording is kept.
	 */
	@Override
	public void save(String targetPath) {

		if (TextUtils.isEmpty(targetPath)) {

			return;
		}

		try {
			File tempFile = new File(targetPath);
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}

			tempFile = StoragePaths.getFile(PathConfig.recordKey,
					"record_temp.raw");
			org.apache.commons.io.FileUtils.copyFile(tempFile, new File(targetPath));
			// 删除临时MIC录音文件
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		} catch (IOException i) {
			Logger.error(i);
		}
	}

	@Override
	public void onFrameCallbackBuffer(byte[] data, int readLength) {

		// The raw listener gets the buffer, its read length and the time recording started
		// (lastTimestamp moves with each buffer) before the data is dispatched.
		if (this.rawDataListener != null) {
			this.rawDataListener.onRawDataChecked(data, readLength,
					this.lastTimestamp - this.elapsedMillis);

		}
		this.dispatchData(data);
	}

	@Override
	public void setSecondaryPlayer(Player monitor) {

		this.secondaryPlayer = monitor;
	}

	/**
	 * Delay in ms that start seeks both players to; 0 means no seek.
	 */
	@Override
	public void setPosition(int position) {

		this.delay = position;
	}
}
