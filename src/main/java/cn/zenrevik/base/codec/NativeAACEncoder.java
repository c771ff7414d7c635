/*
 * Wraps a started AAC encoder: init configures it, each encode or encodeFrame pushes PCM in and
 * pulls out whatever frames are ready, and uninit queues end-of-stream, waits for the last frames
 * and releases everything. Timestamps come from a running count of PCM bytes. Finished frames go
 * either to the file behind a built header or into the frames queue.
 */
package cn.zenrevik.base.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

/**
 * AAC-LC encoding of 16-bit PCM with the platform encoder. With an output path, encode appends
 * ADTS frames to that file; without one, encodeFrame hands out the raw frames one at a time.
 */
public class NativeAACEncoder {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private MediaCodec codec;
    private FileOutputStream output;
    /**
     * Filled only when no output file was given; encodeFrame takes one per call, so frames pile up
     * if the encoder yields more than one per call.
     */
    private final LinkedList<byte[]> frames = new LinkedList<byte[]>();
    private int sampleRate;
    private int channels;
    /**
     * Bytes per sample frame across all channels, e.g. 2 channels of 16 bits give 4.
     */
    private int bytesPerFrame;
    private long pcmBytes;

    /**
     * Throws IllegalStateException when no encoder can be set up or the file cannot be created.
     */
    public void init(int bitrate, int channels, int sampleRate, int bits, String outPath) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerFrame = channels * bits / 8;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            if (outPath != null) {
                output = new FileOutputStream(outPath);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void encode(byte[] pcm) throws IOException {
        feed(pcm, false);
    }

    /**
     * Encodes pcm and copies the oldest frame not yet handed out into out; returns its length, 0
     * when no frame is ready.
     */
    public int encodeFrame(byte[] pcm, byte[] out) {
        try {
            feed(pcm, false);
        } catch (IOException e) {
            // An IOException comes only from file writes; with a file set, frames stays empty and
            // this call returns 0 anyway.
            return 0;
        }
        byte[] frame = frames.poll();
        if (frame == null) {
            return 0;
        }
        // A frame longer than out is cut to out.length.
        int n = Math.min(frame.length, out.length);
        System.arraycopy(frame, 0, out, 0, n);
        return n;
    }

    /**
     * Flushes the encoder into the file and releases both.
     */
    public void uninit() {
        try {
            feed(new byte[0], true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        codec.release();
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void feed(byte[] pcm, boolean end) throws IOException {
        int offset = 0;
        boolean queuedEnd = false;
        // Loops until all of pcm is queued and, when ending, until an end-of-stream buffer has
        // been queued; an empty pcm with end set queues one empty buffer carrying the flag.
        while (offset < pcm.length || end && !queuedEnd) {
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer in = codec.getInputBuffer(index);
                in.clear();
                int n = Math.min(in.remaining(), pcm.length - offset);
                in.put(pcm, offset, n);
                offset += n;
                queuedEnd = end && offset == pcm.length;
                // Timestamp in us from the samples already queued: at 44100 Hz, stereo, 16-bit,
                // 176400 bytes are 44100 frames, which give 1000000 us.
                codec.queueInputBuffer(index, 0, n, pcmBytes / bytesPerFrame * 1000000L / sampleRate,
                        queuedEnd ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                pcmBytes += n;
            }
            // A non-blocking drain after each attempt frees output buffers so the encoder keeps
            // taking input.
            drain(false);
        }
        if (end) {
            drain(true);
        }
    }

    private void drain(boolean untilEnd) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        while (true) {
            // Waits 10 ms per try only when ending; idle counts those empty tries and is never
            // reset, so ending gives up after about 100 of them.
            int index = codec.dequeueOutputBuffer(info, untilEnd ? 10000 : 0);
            if (index >= 0) {
                // The config buffer is skipped; each ADTS header carries profile, rate and
                // channels instead.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    byte[] frame = new byte[info.size];
                    ByteBuffer out = codec.getOutputBuffer(index);
                    out.position(info.offset);
                    out.get(frame);
                    if (output != null) {
                        output.write(adtsHeader(frame.length));
                        output.write(frame);
                    } else {
                        frames.add(frame);
                    }
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && (!untilEnd || ++idle > 100)) {
                return;
            }
        }
    }

    private byte[] adtsHeader(int frameLength) {
        int length = frameLength + 7;
        // Falls back to index 4 when sampleRate is not in the table.
        int rateIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        // The length field counts the 7 header bytes: a 371-byte frame gives 378, stored as
        // 378>>11 = 0, 378>>3 = 47 and (378&7)<<5|0x1F = 95.
        return new byte[]{(byte) 0xFF, (byte) 0xF1,
                (byte) ((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6 | rateIndex << 2 | channels >> 2),
                (byte) ((channels & 3) << 6 | length >> 11), (byte) (length >> 3), (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC};
    }
}
