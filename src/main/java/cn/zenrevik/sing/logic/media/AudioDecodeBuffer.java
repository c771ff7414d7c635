/*
 * Decodes an audio file into a queue of 2048-byte PCM packets that a consumer polls. load picks a
 * decoder and sizes a short buffer from the AudioTrack minimum for 44100 Hz mono 16-bit.
 * startDecoding launches DecodeBufferThread, which fills that buffer and hands converted bytes to
 * feed. feed stages the bytes and queuePacket slices them into packets for nextPacket, with both
 * queue methods locking this instance. stop releases the decoder, raises the stopped flag the
 * thread polls, and empties the queue.
 */
package cn.zenrevik.sing.logic.media;

import android.media.AudioFormat;
import android.media.AudioTrack;

import cn.zenrevik.base.codec.AudioCodecContext;
import cn.zenrevik.base.codec.Decoder;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.RTMPPacket;
import cn.zenrevik.sing.logic.AudioLogic;

import java.util.LinkedList;
import java.util.Queue;

public class AudioDecodeBuffer {

    private final String tag = "DecodeBufferUtils";

    private final int maxQueued = 50; //最大队列数
    private Queue<RTMPPacket> packets = new LinkedList<RTMPPacket>();
    /**
     * 81920 bytes. feed copies in at bufferedLength without growing this array, so each call's
     * count must fit in the space left.
     */
    private final int bufferCapacity = 40 * 2048;
    private byte[] buffer = new byte[bufferCapacity];
    private int bufferedLength;
    Decoder decoder = null;

    private AudioLogic audioLogic;

    int minBufferSize;

    boolean stopped;

    short[] pcmBuffer;


    public boolean load(String path) {

        audioLogic = new AudioLogic();


        // Shared with DecodeBufferThread, which reads samples into pcmBuffer and sizes its
        // resampling output from minBufferSize.
        minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        pcmBuffer = new short[minBufferSize];

        // uri holds the literal ".aac", so the check below selects the aac codec.
        String uri = ".aac";
        if (".aac".equals(uri)) {
            decoder = AudioCodecContext.findCodecByFormat("aac");
        } else {
            decoder = AudioCodecContext.findCodecByFormat("mp3");
        }

        // A nonzero result from load counts as failure; the decoder is released and the caller
        // gets false.
        if (decoder.load(path) != 0) {
            if (decoder != null) {
                decoder.release();
            }
            return false;
        }
        return true;
    }

    public void startDecoding() {

        DecodeBufferThread thread = new DecodeBufferThread(this);
        thread.start();
    }

    final boolean isQueueFull() {
        // Reports full at 45 of the 50 slots, so the decoding thread pauses before the queue
        // reaches the limit.
        return packets.size() >= maxQueued - 5;
    }

    public void stop() {
        if (decoder != null)
            decoder.release();
        stopped = true;
        packets.clear();
    }

    public void feed(byte[] buf, int count, long timestamp) {


        System.arraycopy(buf, 0, buffer, bufferedLength, count);
        bufferedLength += count;
        // Slices while more than 2048 bytes are staged, so 1 to 2048 bytes stay behind. For
        // example, 1000 held plus 5000 fed gives 6000, which yields two packets and leaves 1904.
        while (bufferedLength > 2048) {
            queuePacket(timestamp);
        }
    }

    private synchronized void queuePacket(long timestamp) {

        byte[] newBuf = new byte[2048];
        System.arraycopy(buffer, 0, newBuf, 0, 2048);
        RTMPPacket packet = new RTMPPacket();
        packet.setBuffer(newBuf);
        packet.setTimestamp(timestamp);
        if (packets.size() > maxQueued) {
        }
        packets.add(packet);
        // Moves the unconsumed tail to the front through a fresh array, so the next slice again
        // starts at index 0.
        byte[] tmp = new byte[bufferCapacity];
        System.arraycopy(buffer, 2048, tmp, 0, bufferedLength - 2048);
        buffer = null;
        buffer = new byte[bufferCapacity];
        System.arraycopy(tmp, 0, buffer, 0, bufferedLength - 2048);
        bufferedLength = bufferedLength - 2048;


    }

    public synchronized RTMPPacket nextPacket() {
        // Returns null when empty. It shares the instance lock with queuePacket, so polling and
        // adding never overlap.
        if (!packets.isEmpty()) {
            return packets.poll();
        }
        return null;
    }


    /**
     * Keeps even indices, which is the first channel of interleaved stereo. The result length
     * comes from readSize before the clamp, so readSize 6 fills three slots from indices 0, 2 and
     * 4. With readSize 5, the length check skips index 4.
     */
    final short[] extractLeftChannel(short[] pcm, int readSize) {

        short[] result = null;
        if (pcm == null) {
            return null;
        } else {
            result = new short[readSize / 2];
            Logger.debug(tag, "tempBuffer.length:" + pcm.length + "  count:" + readSize);
            if (readSize > pcm.length) {

                readSize = pcm.length;
            }

            for (int i = 0; i < readSize; i++) {
                if (i % 2 == 0) {
                    short sValue = pcm[i];
                    if (i / 2 < result.length) {
                        result[i / 2] = sValue;
                    }
                }
            }
            return result;
        }
    }
}
