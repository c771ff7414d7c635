/*
 * Plays a raw 16-bit PCM file through a 44100 Hz stereo AudioTrack while decoding an AAC source
 * alongside it. On each step the play loop reads decoded samples, resampled when the source rate
 * differs, and reads a matching run of raw bytes. It passes both to AudioPostprocessMixer with the
 * volume, rate and reverb, then writes the short buffer to the track. openFile builds the track
 * and computes the duration, and start plays and spawns the thread running decodeAndPlay. pause
 * and stop clear playThread so the loop exits, and seeks are posted as flags that the loop applies
 * under the instance lock.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import cn.zenrevik.base.codec.AudioCodecContext;
import cn.zenrevik.base.codec.Decoder;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.logic.AudioPostprocessMixer;
import cn.zenrevik.sing.logic.LibSamplerateNative;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DecodeRawPlayer extends Player {

    public AudioTrack audioTrack;

    private final String rawTag = "DecodeRawPlayer";
    /**
     * Set once to four times the stereo minimum. It is also the track buffer size and, divided by
     * 4, the decode chunk in shorts.
     */
    private int minBufferSize = 0;
    private int bytePosition = 0;
    /**
     * Offset in ms between the raw file and the decoded source. Its sign picks whether the offset
     * is added or subtracted when a seek maps a time to a raw-file byte.
     */
    private int seekPosition = 0;
    private int channelCount = 2;
    /**
     * Raised by start and setSeekPosition, so the loop repositions at positionMs even when no
     * explicit seek is waiting.
     */
    private boolean seekPending = false;
    private volatile float volume = 1.0f;
    private volatile float rate = 1.0f;
    /**
     * -1 means no seek is waiting. The loop resets it to -1 once the raw file, the codec and the
     * track are repositioned.
     */
    private volatile int pendingSeek = -1;
    private int duration;
    private volatile Thread playThread;
    /**
     * The decoder's own position, used as the resume point when seekPending forces a reposition.
     */
    private long positionMs = 0;
    private int byteOffset = 0;
    private AudioPostprocessMixer mixer;
    private int reverb;
    String sourcePath;
    String filePath;

    protected OnDataProcessListener dataListener;


    /**
     * The mixer opens at 44100 Hz with channelCount 2. The reverb type is kept because stop closes
     * the mixer and start must reapply it.
     */
    public DecodeRawPlayer(int type) {
        mixer = new AudioPostprocessMixer();
        mixer.open(44100, channelCount);
        mixer.setReverb(type);
        reverb = type;
    }

    public void setSourcePath(String path) {
        this.sourcePath = path;
    }


    public void setMixerMode(int mode) {
        mixer.setReverb(mode);
        reverb = mode;
    }

    public int openFile(String filePath) {
        // Returns 0 without touching the track when paused or complete, so a later start resumes
        // the existing one.
        if (this.state == PlayerState.Pause || this.state == PlayerState.Complete) {
            return 0;
        }
        try {
            this.filePath = filePath;
            // Computed only on the first call. An error code from getMinBufferSize stays negative
            // after the shift, for example -2 becomes -8, and is returned by the next check.
            if (minBufferSize <= 0) {
                minBufferSize = (AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)) << 2;
            }
            if (minBufferSize < 0) {
                return minBufferSize;
            }

            int mode = AudioTrack.MODE_STREAM;
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, mode);
            this.bytePosition = 0;

            // The length is treated as mono 16-bit 44100 Hz: 88200 bytes gives 1000 ms. Any
            // exception in this block is swallowed, and 0 is still returned.
            int length = (int) org.apache.commons.io.FileUtils.sizeOf(new File(filePath));
            this.duration = bytesToMs(length, 1);
            Logger.info(rawTag, "audioTrack.getSampleRate():" + audioTrack.getSampleRate() + "       audioTrack.getChannelCount():" + audioTrack.getChannelCount());
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public synchronized int start() {
        if (this.state != PlayerState.Active) {
            try {
                // stop releases the track and nulls it, so a start after stop builds a new one
                // with the saved minBufferSize.
                if (audioTrack == null) {
                    this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                }
                if (audioTrack == null) {
                    return -1;
                }

                audioTrack.play();
                // stop closed the mixer, so a start after it opens the mixer again
                if (this.state == PlayerState.Stop) {
                    mixer.open(44100, channelCount);
                    mixer.setReverb(reverb);
                }
                // Makes the play loop first seek to positionMs, so playback after a pause resumes
                // where the decoder was.
                this.seekPending = true;
                this.setState(PlayerState.Active);
                // pause, stop and the finished loop all null playThread, so each start normally
                // creates a fresh thread.
                if (this.playThread == null) {
                    this.playThread = new Thread(new Runnable() {

                        public void run() {

                            decodeAndPlay(filePath, sourcePath);

                        }
                    });
                    this.playThread.setName("ThreadAudioTrack");
                }
                this.playThread.start();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }


    @Override
    public int pause() {

        if (audioTrack == null) {
            return -1;
        }

        if (this.state != PlayerState.Active) {
            return -1;
        }

        // The track is paused, not flushed. Clearing playThread ends the loop at its next check,
        // but the thread is not joined here.
        audioTrack.pause();
        this.clearThread();
        Logger.verbose(rawTag, "pausePlay");
        this.setState(PlayerState.Pause);
        return 0;


    }

    public void stop() {
        Logger.info(rawTag, "stopPlay");

        if (audioTrack == null)
            return;
        if (this.state == null || this.state == PlayerState.Stop) {
            return;
        }

        // The reference is kept before clearing so the exiting loop can be joined. Joining is
        // skipped when stop runs on that thread itself, because it would wait on itself.
        Thread thread = this.playThread;
        this.clearThread();
        audioTrack.flush();
        audioTrack.stop();
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Released only after the join, so the loop is no longer writing to this track when it
        // goes away.
        audioTrack.release();
        audioTrack = null;
        if (this.mixer != null) {
            this.mixer.close();
        }
        this.setState(PlayerState.Stop);
    }


    public void release() {
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }

    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public void seek(int position) {
        if (audioTrack == null) {
            return;
        }


        synchronized (this) {
            // Integer division rounds down to a 100 ms step, for example 12345 becomes 12300.
            // Without a track, the request is dropped.
            this.pendingSeek = position / 100 * 100;
        }
    }

    @Override
    protected void updatePosition(final long p) {
        this.positionMs = p;
        if (positionListener != null) {
            handler.post(new Runnable() {
                public void run() {
                    positionListener.onPositionChanged(p);
                }
            });
        }
    }

    public void setDataListener(OnDataProcessListener dataListener) {
        this.dataListener = dataListener;
    }

    private void clearThread() {
        this.playThread = null;
    }

    public boolean isSeekComplete() {
        // True once the play loop has consumed the last request from seek.
        synchronized (this) {
            return this.pendingSeek == -1;
        }
    }

    private void decodeAndPlay(String filename, String sourcePath) {


        RandomAccessFile raf = null;
        Decoder codec = null;
        // accSamples is a quarter of minBufferSize, in shorts. For example, 16384 gives 4096
        // shorts and a chunk of 8192 bytes.
        int accSamples = this.minBufferSize / 4;
        LibSamplerateNative libSampler = null;
        try {
            short[] samples = new short[accSamples];
            int chunksize = samples.length * 2;

            codec = AudioCodecContext.findCodecByFormat("aac");
            if (codec == null) {
                return;
            }

            // The codec decodes sourcePath, while filename is the raw PCM file read alongside it.
            if (codec.load(sourcePath) != 0) {
                return;
            }

            Logger.info(rawTag, "DecodeRawPlayer sampleRate:" + codec.getSamplerate() + ","
                    + ",channelNumber: " + codec.getChannelNum()
                    + ",,bitRate:" + codec.getBitrate());

            raf = new RandomAccessFile(new File(filename), "r");
            long fileLength = raf.length();
            short[] tmpSamples = null;
            // From here AppConfig.decodedChannelCount holds the decoder's channel count, passed to the
            // resampler, the seek offset and the mixer.
            AppConfig.decodedChannelCount = codec.getChannelNum();
            // Sizes tmpSamples as DecodeBufferThread does, and grows chunksize to match when
            // upsampling.
            if (codec.getSamplerate() != 44100) {
                double sampleRateProportion = (double) 44100 / (double) codec.getSamplerate();
                int buffSize = accSamples;
                if (sampleRateProportion > 1) {
                    buffSize = (int) (sampleRateProportion * accSamples + 100);
                }
                if (buffSize > accSamples) {
                    chunksize = buffSize * 2;
                }
                tmpSamples = new short[buffSize];
                libSampler = new LibSamplerateNative();
                libSampler.init(AppConfig.decodedChannelCount, 2, codec.getSamplerate(), 44100);
            }


            byte[] buffer = new byte[chunksize];
            int count = 0;
            // Runs only while Active and while this thread is still the registered playThread, so
            // pause, stop or a newer thread ends it.
            while (this.state == PlayerState.Active && this.playThread == Thread.currentThread()) {
                synchronized (this) {
                    long newBytePosition = 0;
                    if (seekPending || pendingSeek > -1) {

                        // An explicit seek wins; otherwise a forced reposition reuses the
                        // decoder's current time.
                        int seekTarget = pendingSeek > -1 ? pendingSeek : (int) positionMs;
                        int bytePosition = this.msToBytes(this.seekPosition < 0 ? -this.seekPosition : this.seekPosition, 1);
                        int bytePositionSeek = this.msToBytes(seekTarget, 1);


                        // With seekPosition 200 and target 1000, mono bytes are 17640 and 88200,
                        // giving 70560. A negative seekPosition adds its bytes instead.
                        newBytePosition = this.seekPosition < 0 ? (bytePosition + bytePositionSeek) : (bytePositionSeek - bytePosition);

                        // align to a whole 16-bit stereo frame
                        if (newBytePosition % 4 != 0) {
                            // Rounds up to the next multiple of 4, for example 70562 becomes
                            // 70564.
                            newBytePosition = (newBytePosition / 4 + 1) * 4;
                        }

                        this.bytePosition = (int) newBytePosition;
                        byteOffset = this.msToBytes(seekTarget, AppConfig.decodedChannelCount);
                        // A target before the start of the raw file waits 50 ms and retries with
                        // the same flags still set.
                        if (newBytePosition < 0) {
                            Thread.sleep(50);
                            continue;
                        }

                        // A target past the raw file ends playback as Complete.
                        if (newBytePosition >= fileLength) {
                            this.bytePosition = 0;
                            this.setState(PlayerState.Complete);
                            break;
                        }
                        // The raw file and the codec move together, and the track is flushed so no
                        // audio from the old position plays after the seek.
                        raf.seek(newBytePosition);
                        if (!codec.isFinished()) {
                            codec.seekTo(seekTarget);
                        }
                        audioTrack.flush();
                        seekPending = false;
                        this.pendingSeek = -1;
                    }
                }

                // The decoder reaching its end finishes playback even if raw bytes remain.
                if (codec.isFinished()) {
                    this.bytePosition = 0;
                    this.positionMs = 0;
                    this.setState(PlayerState.Complete);
                    break;
                }
                count = codec.readSamples(samples);
                short[] tempBuffer = samples;
                // This counts raw bytes to read. Without resampling, 4096 shorts give 8192 bytes,
                // halved to 4096 for a stereo decoder. With resampling, 8000 shorts out give
                // bufferSize 8000 and count 4000.
                int bufferSize = count * 2;
                if (codec.getSamplerate() != 44100) {
                    count = libSampler.resampleToShorts(samples, count, tmpSamples, tmpSamples.length);
                    bufferSize = count;
                    count = count / 2;
                    tempBuffer = tmpSamples;
                }
                if (AppConfig.decodedChannelCount == 2) {
                    bufferSize = bufferSize / 2;
                }
                // The read may return fewer bytes; -1 at end of file ends playback as Complete.
                bufferSize = raf.read(buffer, 0, bufferSize);
                if (bufferSize == -1) {
                    this.bytePosition = 0;
                    this.positionMs = 0;
                    this.setState(PlayerState.Complete);
                    break;
                }
                if (audioTrack != null) {
                    // The mixer takes the raw bytes and the decoded shorts along with the volume
                    // and rate, and tempBuffer is then written to the track.
                    this.mixer.processMixed(1, this.volume, buffer, 0, bufferSize, AppConfig.decodedChannelCount, this.rate, tempBuffer, 0, count, this.channelCount);
                    audioTrack.write(tempBuffer, 0, bufferSize);

                    // The raw byte position drives position through bytesToMs as mono, while
                    // positionMs follows the decoder.
                    this.bytePosition +=
                            bufferSize;

                    this.position = (long) bytesToMs(this.bytePosition, 1);
                    this.positionMs = codec.getCurrentPosition();
                    // Listeners are not told during a pending seek, so reported times do not jump
                    // back to the old position.
                    if (this.pendingSeek == -1) {
                        this.updatePosition(this.positionMs);
                    }
                    continue;
                }
                break;
            }

            Logger.info(rawTag, "ThreadAudioTrack close");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The codec, the resampler and the file belong to this thread and are always released
            // here.
            if (codec != null) {
                codec.release();
            }
            if (libSampler != null) {
                libSampler.release();
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Cleared only if no newer thread has replaced this one, so a restart is not undone.
            if (this.playThread == Thread.currentThread()) {
                this.clearThread();
            }
        }
    }


    /**
     * Milliseconds for 16-bit samples at 44100 Hz: bytes × 500 / (44100 × channels), truncated.
     */
    public int bytesToMs(int bytes, int channels) {
        return (int) ((1000L / 2 * (long) bytes) / (long) (44100 * Integer.valueOf(channels)));
    }

    /**
     * The inverse of bytesToMs: 1000 ms mono gives 88200 bytes.
     */
    public int msToBytes(int milliSeconds, int channels) {
        return (int) (milliSeconds * 44100L * channels / 500L);
    }


    public void setSeekPosition(int n) {
        // The offset is applied at the loop's next reposition, which seekPending forces.
        synchronized (this) {
            this.seekPosition = n;
            this.seekPending = true;
        }
    }

    public void setVolume(float f) {
        volume = f;
    }

    public void setRate(float f) {
        rate = f;
    }


}
