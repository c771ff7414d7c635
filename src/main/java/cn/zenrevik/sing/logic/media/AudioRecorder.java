/*
 * prepare builds the AudioRecord and sizes its buffers. start launches a worker that runs
 * writeAudioData, or wakes the worker if it is parked. pause stops capture so the worker parks.
 * stop and release tear the AudioRecord down and drop the thread reference. The worker appends PCM
 * to the temp file and hands each written buffer to dispatchData, and save copies that file out.
 * The caller's thread and the worker coordinate only through the inherited state field, the
 * audioRecord reference and lock, and the worker also starts and seeks both players.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.logic.AudioDenoise;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records 44.1 kHz mono 16-bit PCM into record_temp.raw on a worker thread. A pause parks the
 * worker on lock so that start can resume the same take.
 */
public class AudioRecorder extends Recorder {
    final private String logTag = "AudioRecorder";

	public static int defaultBufferSize = 2048;
	private AudioRecord audioRecord;
	private Thread recordThread;
    /**
     * Capacity handed to AudioRecord and length of the worker's buffer, rounded up to whole
     * denoise frames; prepare and start return it on success.
     */
    private int minBufferSize;
    /**
     * Platform minimum before rounding; warm-up reads and reads after an error code use this
     * length.
     */
    private int rawBufferSize;
    private Player primaryPlayer;
    private Player secondaryPlayer;
    /**
     * Monitor that the paused worker waits on; notifyRecordThread wakes it from start and release.
     */
    private Object lock = new Object();
    private boolean denoiseEnabled;
    /**
     * Counts warm-up reads; reset at the start of each worker run.
     */
    private int readCount;
    /**
     * Position both players are seeked to when a paused take resumes; release resets it to 0.
     */
    private int positionOffset = 0;
    
	@Override
	public void setSecondaryPlayer(Player player) {
        secondaryPlayer = player;
	}
	@Override
	public void setPosition(int position) {
		positionOffset = position;
	}
	@Override
	public int prepare(Player primaryPlayer, Player secondaryPlayer) {
		// release always leaves state at Pause and wakes any parked worker before the new
		// AudioRecord is built.
		release();
		int result;
		if (state == PlayerState.Active) {
    		result = -100;
    	} else {
    		// Starting from ERROR_BAD_VALUE means an exception anywhere in the try block returns
    		// that code.
    		result = AudioRecord.ERROR_BAD_VALUE;
    		try {
    			minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    			Logger.debug(logTag, "bufferSize" + minBufferSize);
   			 	if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
	   				 Logger.error(logTag, "AudioRecord.ERROR_BAD_VALUE");
	   				 result = AudioRecord.ERROR_BAD_VALUE;
	   			} else {
	   				rawBufferSize = minBufferSize;
	   				// round the buffer up to a whole number of denoise frames
	   				int denoiseBufferSize = AudioDenoise.getBytesPerFrame(44100, 2, 1);
	   				// Example with a frame of 1024 bytes: a minimum of 3584 leaves 3584 % 1024 =
	   				// 512, so 512 is added to give 4096; a minimum no larger than one frame
	   				// becomes exactly one frame.
	   				if(minBufferSize > denoiseBufferSize) {
	   				    if (minBufferSize % denoiseBufferSize != 0) {
	   				    	minBufferSize += denoiseBufferSize - minBufferSize % denoiseBufferSize;
	   				    }
	   				} else {
	   				    minBufferSize = denoiseBufferSize;
	   				}
	   				audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
	   					 AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
					// An AudioRecord that fails to initialize stays in the field; prepare returns
					// 0 and start later sees STATE_UNINITIALIZED.
					if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
						Logger.error(logTag,"AudioRecord.STATE_UNINITIALIZED");
						result = 0;
					} else {
						this.primaryPlayer = primaryPlayer;
                        this.secondaryPlayer = secondaryPlayer;
						// The worker opens the temp file in append mode, so deleting it here makes
						// each prepared take begin with an empty file.
						deleteTempFile();
						result = minBufferSize;
					}	   			
		   		}
    		} catch (Exception e) {

    		}
    	}
    	return result;
	}
	public int start() {
		int result;
		if (state == PlayerState.Active) {
			Logger.warn(logTag, "ERROR_IS_RECORDING");
			result = -100;
        } else if (audioRecord == null) {
        	Logger.warn(logTag, "audioRecord is null when start");
        	result = -1;
        } else if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
        	Logger.warn(logTag, "audioRecord UNINITIALIZED");
        	result = -1;
        	// With broadcast false this call changes nothing, so the recorder does not become
        	// Active.
        	updateState(PlayerState.Active, false);
		} else {
        	boolean notify = true;
			// A surviving thread reference means a worker is parked from a pause and only needs
			// waking; after release it is null and a new worker is built.
			if (recordThread == null) {
				notify = false;
                recordThread = new Thread(new AudioRecordTask(this));
                recordThread.setName("ThreadAudioRecord");
            }
        	// Recording starts and state becomes Active before the worker is woken or started, so
        	// its loop condition holds when it next checks.
        	audioRecord.startRecording();
        	updateState(PlayerState.Active, true);
        	if (notify) {
        		notifyRecordThread();
        	} else { 
        		recordThread.start();
        		// Only a fresh worker resets lastTimestamp; a resume keeps the earlier value.
        		super.start();
        	}
        	result = minBufferSize;
        }
        return result;
	}
	/**
	 * Wakes every thread waiting on lock so the parked worker re-checks state and audioRecord.
	 */
	private void notifyRecordThread() {
		try {
			synchronized (lock) {
				lock.notifyAll();
			}
		} catch (IllegalMonitorStateException e) {
			e.printStackTrace();
		}
	}
	public void pause() {
		// When not active, neither the stored state nor the listeners change.
		if (state != PlayerState.Active) {
        	updateState(PlayerState.Pause, false);
        } else if (audioRecord == null) {
        	Logger.warn(logTag, "audioRecord is null when pause");
		} else {
			Logger.info(logTag, "pauseRecord");
	        updateState(PlayerState.Pause, true);
	        // The worker notices Pause at the top of its next pass and parks on lock, keeping the
	        // temp file open.
	        audioRecord.stop();
        }
	}
	public void stop() {
		Logger.info(logTag, "stopRecord");
        // state stays null until the first broadcast update, so a recorder that was never prepared
        // ignores stop.
        if (state != null && state != PlayerState.Stop) {
            if (audioRecord == null) {
            	Logger.warn(logTag, "audioRecord is null when stop");
            } else {
            	// Stop is broadcast before release, and release then broadcasts Pause, so
            	// listeners get Stop followed by Pause and the stored state ends as Pause.
            	updateState(PlayerState.Stop, true);
            	release();
            }
        }
	}
    public void release() {
    	try {
			// An exception from stop or release is caught so that the finally block still runs.
			if (audioRecord != null) {
				audioRecord.stop();
	        	audioRecord.release();
	        	audioRecord = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
	        updateState(PlayerState.Pause, true);
	        notifyRecordThread();
	        // Clearing the reference makes the next start create a fresh worker.
	        recordThread = null;
            positionOffset = 0;
        }
    }
    /**
     * Replaces outputFile with a copy of the temp file and then deletes the temp file. An empty
     * path does nothing. A failed copy is logged and leaves the temp file in place.
     */
    public void save(String outputFile) {
		if (!TextUtils.isEmpty(outputFile)) {
	    	try {
	    		File output = new File(outputFile);
	            if (output.exists()) {
	            	output.delete();
	            }
	            org.apache.commons.io.FileUtils.copyFile(StoragePaths.getFile(PathConfig.recordKey, "record_temp.raw"), 
						output);
	            deleteTempFile();
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
	}
	/**
	 * 删除录音过程临时文件
	 */
	private void deleteTempFile(){
		Logger.info(logTag, "delete");
		StoragePaths.getFile(
                PathConfig.recordKey, "record_temp.raw").delete();
	}
    /**
     * Worker body: loops while state is Active or Pause and audioRecord exists. On each pass it
     * reads PCM, reports every read to rawDataListener, and appends the positive part of each
     * non-warm-up read to the temp file.
     */
    final void writeAudioData() {
        denoiseEnabled = false;
        readCount = 0;
        FileOutputStream os = null;
        String path =StoragePaths.getPath(PathConfig.recordKey, "record_temp.raw");
        AudioDenoise denoise = null;
        try{
            // Append mode lets a worker built after release extend the same temp file until
            // prepare deletes it.
            os = new FileOutputStream(path, true);
            byte[] buffer = new byte[minBufferSize];
            int size = 0;
            // Taken once, so every onRawDataChecked call in a run carries the run's start time
            // rather than the time of the read.
            long timestamp = System.currentTimeMillis();
            while ((state == PlayerState.Active || state == PlayerState.Pause) && audioRecord != null) {
                if (state == PlayerState.Pause) {
                    // wait until recording is resumed or released
                    synchronized (lock) {
                        // The loop absorbs wakeups that change nothing; it exits when start sets
                        // Active or release clears audioRecord.
                        while (state == PlayerState.Pause && audioRecord != null) {
                            lock.wait();
                        }
                        if (state == PlayerState.Active) {
							if (primaryPlayer != null) {
								primaryPlayer.start();
								primaryPlayer.seek(positionOffset);
							}
							if (secondaryPlayer != null) {
								secondaryPlayer.start();
								secondaryPlayer.seek(positionOffset);
                                secondaryPlayer.onReset();
							}
                        } else {
                            // Any state other than Active after waking, such as release's Pause
                            // with audioRecord cleared, ends the worker.
                            break;
                        }
                    }
                }
                // size still holds the previous read's result; after a read returns an error code,
                // the next pass reads rawBufferSize bytes without writing, and normal reads resume
                // once a read succeeds.
                if ((size != AudioRecord.ERROR_INVALID_OPERATION) && (size != AudioRecord.ERROR_BAD_VALUE)) {
                    if (!denoiseEnabled) {
                        // the first two reads are not written; the first one starts the players
                        size = audioRecord.read(buffer, 0, rawBufferSize);
                        if (rawDataListener != null) {
                            rawDataListener.onRawDataChecked(buffer, size, timestamp);
                        }
                        // The second read sets denoiseEnabled, so the third read is the first one
                        // written.
                        if (readCount == 0) {
                        	if (primaryPlayer != null) {
								primaryPlayer.seek(0);
								primaryPlayer.start();
							}
							if (secondaryPlayer != null) {
								secondaryPlayer.seek(0);
								secondaryPlayer.start();
							}
                        } else if(readCount == 1) {
                        	denoiseEnabled = true;
                        }
                        readCount++;
                        continue;
                    }
                    // Normal reads request minBufferSize bytes, and only the size bytes actually
                    // returned are written.
                    size = audioRecord.read(buffer, 0, minBufferSize);
                    if (rawDataListener != null) {
                        rawDataListener.onRawDataChecked(buffer, size, timestamp);
                    }
                    if (denoise != null) {
                        denoise.processBuffer(buffer, 0, minBufferSize);
                    }
                    if (size > 0) {
                        os.write(buffer, 0, size);
                        // Listeners get the whole buffer array; the read size is not passed along.
                        dispatchData(buffer);
                    }
                } else {//error occurs
                    size = audioRecord.read(buffer, 0, rawBufferSize);
                    if (rawDataListener != null) {
                        rawDataListener.onRawDataChecked(buffer, size, timestamp);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // The stream is flushed and closed however the loop ends, including by an exception.
            if (denoise != null) {
                denoise.destroy();
            }
            if(os != null){
                try {
                    os.flush();
                    os.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            Logger.info(logTag, "writeAudioDataToFile end");
        }
    }
}
