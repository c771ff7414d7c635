/*
 * Pulls compressed samples from a MediaExtractor, feeds them to a MediaCodec and buffers each
 * decoded output as shorts, so callers get PCM in blocks of their chosen size. load must succeed
 * before readSamples or seekTo; status, set by load and release, gates isFinished. Input end,
 * output end and the leftover pending block are tracked separately, so one call can span several
 * codec buffers and one codec buffer can span several calls.
 */
package cn.zenrevik.base.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes the first audio track of a file to interleaved 16-bit PCM with the platform codecs.
 */
public class Decoder {
    private MediaExtractor extractor;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Starts at -1 so a decoder that was never loaded reads as finished and readSamples returns 0.
     */
    private int status = -1;
    private int sampleRate;
    private int channels;
    private int bitrate;
    private int durationMs;
    private int positionMs;
    private boolean inputDone;
    private boolean outputDone;
    /**
     * Decoded samples not yet copied out, read from pendingPos; null once all have been handed
     * out.
     */
    private short[] pending;
    private int pendingPos;

    /**
     * 0 on success; otherwise -1, which getStatus also returns.
     */
    public int load(String path) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            // Only the first audio track is selected; any other tracks are skipped.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
                    durationMs = format.containsKey(MediaFormat.KEY_DURATION) ? (int) (format.getLong(MediaFormat.KEY_DURATION) / 1000) : 0;
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    status = 0;
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no audio track exists as well as after an exception.
        status = -1;
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getSamplerate() {
        return sampleRate;
    }

    public int getChannelNum() {
        return channels;
    }

    public int getBitrate() {
        return bitrate;
    }

    /** In s (the upload checks a work's length in seconds). */
    public int getDuration() {
        // Truncates: 125900 ms gives 125 s.
        return durationMs / 1000;
    }

    /** In ms, of the last decoded output. */
    public int getCurrentPosition() {
        return positionMs;
    }

    public boolean isFinished() {
        // Samples can still be pending after the codec's end of stream, so both must be used up
        // before this is true.
        return status != 0 || outputDone && pending == null;
    }

    /**
     * Fills buf with up to buf.length samples and returns how many; fewer only at the end.
     */
    public int readSamples(short[] buf) {
        int count = 0;
        int idle = 0;
        // Each pass first drains pending, then offers at most one input buffer and waits up to 10
        // ms for one output; the loop ends only when buf is full or the stream is done.
        while (count < buf.length && !isFinished()) {
            if (pending != null) {
                int n = Math.min(buf.length - count, pending.length - pendingPos);
                System.arraycopy(pending, pendingPos, buf, count, n);
                count += n;
                pendingPos += n;
                if (pendingPos == pending.length) {
                    pending = null;
                }
                continue;
            }
            if (!inputDone) {
                int index = codec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                    // A negative size means the extractor has no more samples; an empty buffer
                    // flagged end-of-stream tells the codec.
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index >= 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                out.position(info.offset);
                out.limit(info.offset + info.size);
                // Bytes are read as 16-bit samples in native order; an output under 2 bytes leaves
                // pending null and adds nothing.
                if (info.size >= 2) {
                    pending = new short[info.size / 2];
                    pendingPos = 0;
                    out.order(ByteOrder.nativeOrder()).asShortBuffer().get(pending);
                }
                positionMs = (int) (info.presentationTimeUs / 1000);
                codec.releaseOutputBuffer(index, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                idle = 0;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } else if (inputDone && ++idle > 100) {
                // The codec gave no end-of-stream within a second after the last input.
                outputDone = true;
            }
        }
        return count;
    }

    public void seekTo(int ms) {
        // The extractor lands on a sync sample near ms, flush drops buffers already queued so old
        // audio is not returned, and both end flags are cleared so decoding resumes. positionMs
        // holds the requested ms until the next output arrives.
        extractor.seekTo(ms * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        codec.flush();
        inputDone = false;
        outputDone = false;
        pending = null;
        positionMs = ms;
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        // After release the decoder reports finished and readSamples returns 0.
        status = -1;
    }
}
