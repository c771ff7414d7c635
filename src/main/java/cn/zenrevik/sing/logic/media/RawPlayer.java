/*
 * Plays a raw 16-bit PCM file through an AudioTrack at 44100 Hz. Each block read passes through an
 * AudioPostprocessMixer with reverb and gain, which yields twice the bytes when two channels are
 * used. startPlay builds the track and works out the duration. start begins playback on a thread
 * running playFile, and pause and stop end that loop by clearing playThread. With a linked
 * SystemPlayer, seeks follow its position: it is paused during each seek and restarted after the
 * first write, and seekIfReached sets an offset between the two.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.logic.AudioPostprocessMixer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RawPlayer extends Player {

	private int totalDuration;
	private final String tag2 = "RawPlayer";
	/**
	 * The playback loop exits once this no longer refers to its own thread. The field is volatile
	 * so that pause and stop, called on other threads, are seen by the loop.
	 */
	private volatile Thread playThread;
	String sourcePath;
	public AudioTrack track;
	private SystemPlayer systemPlayer;
	protected OnDataProcessListener dataListener;
	private int bufferSize = 0;
	/**
	 * Byte offset in the file of the next read.
	 */
	private int position2 = 0;
	private boolean startedWriting = false;
	/**
	 * Offset in ms set by seekIfReached. A positive value moves the file seek back and a negative
	 * value moves it forward.
	 */
	private int delayOffset = 0;
	/**
	 * Set by start, seek and seekIfReached. playFile repositions the file before its next read and
	 * then clears it.
	 */
	private boolean seekPending = false;
	private AudioPostprocessMixer postprocessMixer;
	private int effect;
	private float gain = 1.0f;
	private float volume = 0.5f;
	/**
	 * Requested position in ms, or -1 when there is none. It is used only when no active
	 * SystemPlayer supplies the position.
	 */
	private int seekTarget = -1;
    private int channelMask = AudioFormat.CHANNEL_IN_STEREO;
    private int channelCount = 2;

	/**
	 * The mixer is opened for 44100 Hz and channelCount channels, matching the AudioTrack built in
	 * startPlay and start.
	 */
	public RawPlayer(int eff) {
		this.postprocessMixer = new AudioPostprocessMixer();
		this.postprocessMixer.open(44100, channelCount);
		this.postprocessMixer.setReverb(eff);
		this.effect = eff;
	}

	public void setEffect(int eff) {
		this.postprocessMixer.setReverb(eff);
		this.effect = eff;
	}

	public int startPlay(String path) {

		// A paused or completed player keeps its track and file, so only start is needed to
		// resume.
		if (this.state == PlayerState.Pause
				|| this.state == PlayerState.Complete) {

			return 0;
		}

		try {

			sourcePath = path;
			// Computed once as four times the minimum size. A negative error code from
			// getMinBufferSize stays negative and is returned as is.
			if (this.bufferSize <= 0) {
				this.bufferSize = 4 * AudioTrack.getMinBufferSize(44100,
						channelMask,
						AudioFormat.ENCODING_PCM_16BIT);

			}

			Logger.debug(tag2,"start play "+path+", playBufSize:"+this.bufferSize);
			if (this.bufferSize < 0) {
				return this.bufferSize;
			}

			this.track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
					channelMask,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);

			this.position2 = 0;
			long length = org.apache.commons.io.FileUtils.sizeOf(new File(path));
			// The duration is read from the file size as one channel. For example, 441000 bytes
			// gives 500 * 441000 / 44100 = 5000 ms.
			this.totalDuration = toMillis((int) length, 44100, 1);
			
			Logger.debug(tag2, "audioTrack.getSampleRate():"+track.getSampleRate()+
					"       audioTrack.getChannelCount():"+track.getChannelCount());
			
			return 0;

		} catch (Exception e) {

			return 0;

		}

	}

	public void setSystemPlayer(SystemPlayer systemPlayer) {
		this.systemPlayer = systemPlayer;
	}

	@Override
	public synchronized int start() {

		if (this.state == PlayerState.Active) {

			return -1;
		}

		try {

			if (this.track == null) {
				this.track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
						channelMask,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize,
						AudioTrack.MODE_STREAM);
			}

			if (this.track == null) {

				return -1;
			}

			this.track.play();
			// stop closed the mixer, so a start after it opens the mixer again
			if (this.state == PlayerState.Stop) {
				this.postprocessMixer.open(44100, channelCount);
				this.postprocessMixer.setReverb(effect);
			}
			// Forcing a seek makes playFile position the file before its first read, or align it
			// with the SystemPlayer.
			this.seekPending = true;
			this.setState(PlayerState.Active);
			if (this.playThread == null) {

				// pause and stop null this field, so each start after them builds a new thread.
				this.playThread = new Thread(new PlaybackRunnable(this));
				this.playThread.setName("ThreadAudioTrack");
			}

			this.playThread.start();

			return 0;

		} catch (Exception e) {

			return -1;
		}
	}

	@Override
	public int pause() {

		if (this.track == null || this.state != PlayerState.Active) {

			return -1;
		}

		// Clearing the thread ends the playFile loop after its current block.
		this.track.pause();
		this.clearThread();
		Logger.info(tag2, "pausePlay");
		this.setState(PlayerState.Pause);
		return 0;

	}

	public void stop() {

		Logger.debug(tag2, "stopPlay");
		if (this.track == null || this.state == null
				|| this.state == PlayerState.Stop) {

			return;
		}

		// The loop is ended and joined before the track is flushed and released, so it has
		// finished writing by then. The join is skipped on the playback thread itself, which would
		// otherwise wait on itself.
		Thread thread = this.playThread;
		this.clearThread();
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		this.track.flush();
		this.startedWriting = false;
		this.track.stop();
		this.track.release();
				
		this.track = null;
		if (this.postprocessMixer != null) {
			this.postprocessMixer.close();
		}

		this.setState(PlayerState.Stop);
	}

	public void release() {
		if (this.track != null) {
			this.track.release();
			this.track = null;
		}
	}

	public int getTotalDuration() {

		return this.totalDuration;
	}

	@Override
	public void seek(int position) {

		if (this.track == null) {

			return;
		}

		this.seekPending = true;
		// The position is rounded down to whole 100 ms steps, so 1234 becomes 1200. playFile
		// applies it on its next pass.
		this.seekTarget = (position / 100) * 100;
	}

	public void setDataListener(OnDataProcessListener dataListener) {

		this.dataListener = dataListener;
	}

	private void clearThread() {

		this.playThread = null;
	}

	public boolean isSeekDone() {

		return !this.seekPending;
	}

	/**
	 * Loops while the player is Active and this thread is still playThread, reading bufferSize
	 * bytes at a time, mixing them and writing the result to the track. It sets Complete at end of
	 * file or on a seek past it. It always closes the file and clears playThread if that still
	 * points here.
	 */
	void playFile(String path) {
		byte[] tmp = new byte[this.bufferSize];
		
		// Twice the read size, which leaves room for the two-channel output of the mixer.
		byte[] tmpPCM16bit = new byte[this.bufferSize*2];
        
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(new File(path), "r");
			long length = file.length();

			int latency = 0;
			int read = 0;

			while (this.state == PlayerState.Active
					&& this.playThread == Thread.currentThread()) {

				synchronized (tmp) {
					if (this.seekPending || this.seekTarget > -1) {
						// The seek time in ms is the SystemPlayer's position while it plays,
						// otherwise seekTarget, otherwise the last reported position.
						if (this.systemPlayer != null
								&& this.systemPlayer.isActive()) {

							latency = this.systemPlayer.getLatency();
						} else {
							if (this.seekTarget > -1) {
								latency = this.seekTarget;
							} else {
								latency = (int) this.position;
							}
						}
						// The SystemPlayer stays paused until the first block after the seek is
						// written, and is then restarted with the stored volume.
						if (this.systemPlayer != null) {
							this.startedWriting = false;
							this.systemPlayer.pause();
						}
						// For example, 2000 ms with delayOffset 100 gives 176400 - 8820 = 167580
						// bytes, which is already a multiple of 4.
						int seekPos = toBytes(latency, 44100, 1);
						int delayOffset;
						if (this.delayOffset < 0) {
							delayOffset = toBytes(-this.delayOffset, 44100, 1);
							seekPos += delayOffset;
						} else {
							delayOffset = toBytes(this.delayOffset, 44100, 1);
							seekPos -= delayOffset;
						}

						// round up to a multiple of 4 bytes
						if (seekPos % 4 != 0) {
							seekPos = (seekPos / 4 + 1) * 4;
						}

						this.position2 = seekPos;
						// When the offset puts the seek before the file start, the seek stays
						// pending and is recomputed after 50 ms.
						if (this.position2 < 0) {
							Thread.sleep(50);
							continue;

						}

						if (this.position2 >= length) {
							this.position2 = 0;
							this.position = 0;

							this.setState(PlayerState.Complete);
							
							break;

						}

						file.seek(this.position2);
						// Flushing drops audio queued from the old position.
						this.track.flush();
						this.seekPending = false;
						this.seekTarget = -1;
					}

					read = file.read(tmp);
					if (read == -1) {
						this.position2 = 0;
						this.position = 0;
						this.setState(PlayerState.Complete);
						break;
					}
					int length2 = read;
					if(this.channelCount == 2 ){
						length2 = 2*read;  //处理成双声道数据
					}
					this.postprocessMixer.processFrame(1,
							this.gain, tmp, 0, read, tmpPCM16bit, 0, length2, channelCount);

					if (this.track != null) {

						this.track
						.write(tmpPCM16bit, 0, length2);

						if (!this.startedWriting) {
							if (this.systemPlayer != null) {
								this.systemPlayer.start();
								this.systemPlayer.setVolume(volume);
							}
						}
						this.startedWriting = true;
						this.position2 += read;
						// With a SystemPlayer, the reported position stays the one taken at the
						// last seek; otherwise it is computed from the bytes read.
						if (this.systemPlayer != null) {
							
							this.updatePosition(latency);
							

						} else {

							this.position = toMillis(this.position2, 44100, 1);
							this.updatePosition(this.position);
						}
						
					} else {
						break;
					}
				}
			}

			Logger.debug(tag2, "ThreadAudioTrack close");

		} catch (IOException i) {
			Logger.error(i);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (file != null) {
				try {
					file.close();
				} catch (IOException i) {
					Logger.error(i);
				}
			}
			if (this.playThread == Thread.currentThread()) {
				this.clearThread();
			}
		}
	}

	// 16-bit samples: two bytes per sample, hence 500 instead of 1000 ms
	public static int toMillis(int length, int sampleRate, int channelCount) {

		// For example, 88200 bytes at 44100 Hz and one channel gives 500 * 88200 / 44100 = 1000
		// ms. toBytes reverses this.
		int singleSecondLength = sampleRate * channelCount;
		return (int) (500l * length / singleSecondLength);
	}

	public static int toBytes(int millis, int sampleRate, int channelCount) {

		int singleSecondLength = sampleRate * channelCount;
		return (int) (((long) millis) * singleSecondLength / 500l);
	}

	/**
	 * Returns false while a seek is pending, when there is no SystemPlayer, or while the
	 * SystemPlayer's position is below latencyToSeek. Otherwise it stores latencyToSeek as
	 * delayOffset and requests a seek, so the file then plays that many ms behind the
	 * SystemPlayer.
	 */
	public boolean seekIfReached(int latencyToSeek) {

		if (this.seekPending || this.systemPlayer == null
				|| this.systemPlayer.getLatency() < latencyToSeek) {

			return false;
		}

		this.delayOffset = latencyToSeek;
		this.seekPending = true;

		return true;
	}

	/**
	 * Passed to the mixer for each block.
	 */
	public void setGain(float gain) {

		this.gain = gain;
	}

	/**
	 * Applied to the SystemPlayer when playFile restarts it, not to this track.
	 */
	public void setVolume(float volume) {

		this.volume = volume;
	}

}
