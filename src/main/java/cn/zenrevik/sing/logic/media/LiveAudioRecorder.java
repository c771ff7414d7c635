/*
 * Live counterpart of AudioRecorder: a lazily created singleton that captures the same 44.1 kHz
 * mono 16-bit PCM. Its worker writes no file; it feeds timestamped buffers into a PacketQueue.
 * start always builds a new worker running writeAudioDataToRTMP, which starts one PublishThread.
 * That thread drains the queue, mixes in audio decoded from rtmpPath and sends the result to
 * publishUrl. Both loops run only while state is Active. publishUrl, packetizer, rtmpBuffer and
 * startTime are package-visible so that PublishThread can read them.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.MediaFileLocator;

import java.io.File;
import java.io.IOException;

public class LiveAudioRecorder extends Recorder {
    private static LiveAudioRecorder instance;

    private LiveAudioRecorder() {
    }

    /**
     * Created on the first call; later calls return the same recorder.
     */
    public static LiveAudioRecorder getInstance() {
        if (instance == null) {
            instance = new LiveAudioRecorder();
        }
		return instance;
	}

	final private String logTag = "DDLiveAudioRecorder";
	/**
	 * PublishThread reads this as the size of each AAC output buffer.
	 */
	public static int defaultBufferSize = 2048;

    private AudioRecord audioRecord;
    private Thread recordThread;

	private int minBufferSize;
	private Player primaryPlayer;
	private Player secondaryPlayer;
	private boolean denoiseEnabled;
	/**
	 * Passed through MediaFileLocator to startPublishing each time a worker starts.
	 */
	private String outputPath;
	/**
	 * Counts warm-up reads; reset at each worker start.
	 */
	private int frameCount;
	/**
	 * Address PublishThread connects to whenever the publisher reports no connection.
	 */
	String publishUrl;
    /**
     * Loaded into rtmpBuffer at each worker start; decoding begins only if the load succeeds.
     */
    private String rtmpPath;
    /**
     * A new queue is built for each worker run; the worker feeds it and PublishThread takes
     * packets from it.
     */
    PacketQueue packetizer;
    AudioDecodeBuffer rtmpBuffer;
	/**
	 * Set at worker start; queued and sent packet timestamps are both measured from it.
	 */
	long startTime;
	 @Override
	 public void setSecondaryPlayer(Player player) {
		 this.secondaryPlayer = player;
	 }
	 @Override
	 public void setPosition(int position) {
	 }
	 @Override
	public int prepare(Player primaryPlayer, Player secondaryPlayer) {
		 // Here release changes state only when an AudioRecord existed, so after the first prepare
		 // state can still be null.
		 release();
		 int result;
		 if (state == PlayerState.Active) {
			 result = -100;
		 } else {
			 result = AudioRecord.ERROR_BAD_VALUE;
			 try {
				 minBufferSize = AudioRecord.getMinBufferSize(
						 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				 Logger.debug(logTag, "bufferSize" + minBufferSize);
				 if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
					 Logger.error(logTag, "AudioRecord.ERROR_BAD_VALUE");
					 result = AudioRecord.ERROR_BAD_VALUE;
				 } else {
					 // Unlike AudioRecorder, the capacity is the platform minimum without rounding
					 // to denoise frames.
					 audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
					if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
						Logger.error(logTag,"AudioRecord.STATE_UNINITIALIZED");
						result = 0;
					} else {
						this.primaryPlayer = primaryPlayer;
                        this.secondaryPlayer = secondaryPlayer;
						// Deletes the same record_temp.raw path that AudioRecorder uses.
						deleteTempFile();
						result = minBufferSize;

					}
				}
			} catch (Exception ignored) {
			}
	   	}
	  	return result;
	 }
     public void setOutputPath(String path) {
         this.outputPath = path;
     }
	 @Override
	 public int start(){
	 	// -1 covers a missing or uninitialized AudioRecord; -100 means already Active.
	 	int result = -1;
		 if (state == PlayerState.Active) {
            Logger.warn(logTag, "ERROR_IS_RECORDING");
		   	 result = -100;
		 } else if (audioRecord == null) {
		 	 Logger.warn(logTag, "audioRecord is null when start");
		 } else if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
		   	 Logger.warn(logTag, "audioRecord UNINITIALIZED");
		   	 updateState(PlayerState.Active, false);
		 } else {
            // Each start builds a new worker; an earlier one exits by itself because its loop
            // needs Active.
            recordThread = new Thread(new LiveRecordTask(this));
			recordThread.setName("ThreadAudioRecord");
			audioRecord.startRecording();
			// State becomes Active before the thread starts, so the worker's loop condition holds
			// on entry.
			updateState(PlayerState.Active, true);
			recordThread.start();
            super.start();
			result = minBufferSize;
		 }
		return result;
	 }
    @Override
	 public void pause() {
	 	 if (state != PlayerState.Active) {
			 updateState(PlayerState.Pause, false);
	   	 } else if (audioRecord == null) {
		 	 Logger.warn(logTag, "audioRecord is null when pause");
		 } else {
			 Logger.info(logTag, "pauseRecord");
			 updateState(PlayerState.Pause, true);
			 audioRecord.stop();
			 // The worker loop stops once state is Pause, so the next start builds a new worker,
			 // packet queue and publish thread.
			 recordThread = null;
		 }
	 }
     @Override
	 public void stop() {
		 Logger.info(logTag, "stopRecord");
	   	 // state is null before any broadcast update, so stop then does nothing.
	   	 if (state != null && state != PlayerState.Stop) {
            if (audioRecord == null) {
			    Logger.warn(logTag, "audioRecord is null when stop");
            } else {
			    // release broadcasts Pause first, so Stop is broadcast last and is the final
			    // stored state.
			    release();
                updateState(PlayerState.Stop, true);
            }
	   	 }
	 }
	@Override
	public void release() {
		try {
			if (audioRecord !=null) {
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
				updateState(PlayerState.Pause, true);
			}
			// The thread reference is cleared whether or not an AudioRecord existed; the worker
			// itself is not joined.
			recordThread = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    @Override
    public void save(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Unlike AudioRecorder, saving needs a live AudioRecord; otherwise it only logs a
            // warning.
            if (audioRecord == null) {
		    	Logger.warn(logTag, "audioRecord is null when save");
            } else {
                try {
                    File output = new File(path);
                    if (output != null && output.exists()) {
                        output.delete();
                    }
                    org.apache.commons.io.FileUtils.copyFile(StoragePaths.getFile(PathConfig.recordKey, "record_temp.raw"), output);
                        deleteTempFile();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }
	private void deleteTempFile(){
		Logger.info(logTag, "delete");
		StoragePaths.getFile(
                PathConfig.recordKey, "record_temp.raw").delete();
	}

    /**
     * Worker body: builds the decode buffer and packet queue, starts PublishThread, then reads
     * while state is Active. Error reads are skipped, the first two good reads serve as warm-up,
     * and later reads are fed to the queue with their offset from startTime.
     */
    final void writeAudioDataToRTMP() {
		Logger.warn(logTag, "writeAudioDataToRTMP begin");
        // Set before PublishThread starts, because that thread subtracts it for every packet it
        // sends.
        startTime = System.currentTimeMillis();
		denoiseEnabled = false;
		frameCount = 0;

        // Both objects are assigned before startPublishing so that PublishThread finds them on its
        // first pass.
        rtmpBuffer = new AudioDecodeBuffer();
        packetizer = new PacketQueue(rtmpBuffer);
        if (rtmpBuffer.load(rtmpPath)) {
            rtmpBuffer.startDecoding();
        }


        try {
            final byte[] buffer = new byte[minBufferSize];

            startPublishing(new MediaFileLocator().resolvePath(outputPath));

            while ((state == PlayerState.Active) && (audioRecord != null)) {
                int size;
                synchronized (audioRecord) {
                    size = audioRecord.read(buffer, 0, minBufferSize);
                }
                // Error reads are skipped without counting toward warm-up.
                if (size == AudioRecord.ERROR_INVALID_OPERATION || size == AudioRecord.ERROR_BAD_VALUE) {
                    continue;
                }
                if (!denoiseEnabled) {
                    // the first two reads are not published; the first one starts the players
					if (frameCount == 0) {
						if (primaryPlayer != null) {
							primaryPlayer.seek(0);
							primaryPlayer.start();
						}
						if (secondaryPlayer != null) {
							secondaryPlayer.seek(0);
							secondaryPlayer.start();
						}
					} else if (frameCount == 1) {
                        denoiseEnabled = true;
					}
					frameCount++;
                } else {
                    // The same buffer array is refilled by the next read; the queue gets it
                    // together with size and the elapsed milliseconds.
                    packetizer.feed(buffer, size, System.currentTimeMillis() - startTime);
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
            Logger.info(logTag, "writeAudioDataToFile end");
			// Stop is broadcast however the loop ends, except after a pause, whose state stays so
			// that a later stop() still releases. Either state ends PublishThread's loop.
			if (state != PlayerState.Pause) {
				updateState(PlayerState.Stop, true);
			}
        }
    }

    /**
     * Starts one PublishThread per worker run; that thread loops while state is Active.
     */
    private void startPublishing(String filePath) {
        Thread thread = new PublishThread(this);
        thread.start();
    }
    public void setPublishUrl(String url) {
        this.publishUrl = url;
    }
    public void setRtmpPath(String path) {
        this.rtmpPath = path;
    }

    /**
     * Adds input1 into input2 sample by sample, clamped to the 16-bit range.
     */
    void mixAudio(short[] input1, short[] input2) {
        // Sums are formed in int so they cannot wrap; for example 30000 + 5000 = 35000 exceeds
        // 32767, so 32767 is stored. Only the shorter array's length is mixed, and any extra
        // samples in input2 stay unchanged.
        for (int i = 0; i < input2.length && i < input1.length; i++) {
            int total = input1[i] + input2[i];
            if (total > Short.MAX_VALUE) {
                input2[i] = Short.MAX_VALUE;
            } else if (total < Short.MIN_VALUE) {
                input2[i] = Short.MIN_VALUE;
            } else {
                input2[i] = (short) total;
            }
        }
    }

}
