/*
 * Producer loop for AudioDecodeBuffer. It reads decoded samples until the decoder finishes or stop
 * sets the stopped flag, reduces stereo to its first channel, resamples to 44100 Hz when needed,
 * and feeds 16-bit bytes into the packet queue. While the queue is full it sleeps 50 ms and
 * retries instead of reading, which bounds how far decoding runs ahead. The resampler and its
 * output array are set up once, before the loop.
 */
package cn.zenrevik.sing.logic.media;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.utils.BinaryUtils;
import cn.zenrevik.sing.logic.LibSamplerateNative;

class DecodeBufferThread extends Thread {


    final AudioDecodeBuffer audioDecodeBuffer;

    DecodeBufferThread(AudioDecodeBuffer decodeBuffer) {
        this.audioDecodeBuffer = decodeBuffer;
    }

    @Override
    public void run() {
        Logger.debug("DecodeBufferUtils", "decodeOnTime begin");

        // Decided once from the decoder's rate; a rate change after this point is not picked up.
        boolean needResample = audioDecodeBuffer.decoder.getSamplerate() != 44100;
        byte[] pcmBuffer = null;
        LibSamplerateNative libSampler = null;


        if (needResample) {
            // A 22050 Hz source gives 2.0, so the output holds 2 × minBufferSize + 100 shorts,
            // doubled below to bytes. Sources above 44100 keep minBufferSize because resampling
            // shrinks them.
            double sampleRateProportion = 44100.0 / audioDecodeBuffer.decoder.getSamplerate();

            int buffSize = audioDecodeBuffer.minBufferSize;
            if (sampleRateProportion > 1) {
                buffSize = (int) (sampleRateProportion * audioDecodeBuffer.minBufferSize + 100);
            }
            pcmBuffer = new byte[buffSize * 2];
            libSampler = new LibSamplerateNative();
            libSampler.init(1, 2, audioDecodeBuffer.decoder.getSamplerate(), 44100);
        }

        // stopped is set by AudioDecodeBuffer.stop, so the loop ends within one iteration after
        // it.
        while (!audioDecodeBuffer.decoder.isFinished() && !audioDecodeBuffer.stopped) {
            if (audioDecodeBuffer.isQueueFull()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }


            // The returned count is used as the number of shorts filled and bounds every later
            // step.
            int count = audioDecodeBuffer.decoder.readSamples(audioDecodeBuffer.pcmBuffer);
            Logger.debug("DecodeBufferUtils", "count:" + count + "              accSamples" + audioDecodeBuffer.pcmBuffer.length);


            if (needResample) {
                if (audioDecodeBuffer.decoder.getChannelNum() == 2) {
                    Logger.debug("DecodeBufferUtils", "com  pcm");
                    // Stereo is reduced to its first channel before resampling, so the resampler
                    // sees the halved array.
                    short[] tempBuffer = audioDecodeBuffer.extractLeftChannel(audioDecodeBuffer.pcmBuffer, count);
                    count = libSampler.resampleToBytes(tempBuffer, tempBuffer.length, pcmBuffer, pcmBuffer.length);
                } else {
                    count = libSampler.resampleToBytes(audioDecodeBuffer.pcmBuffer, count, pcmBuffer, pcmBuffer.length);
                }

                // Only positive byte counts that fit the output array are fed; zero or negative
                // results skip this round.
                if (count > 0 && count <= pcmBuffer.length) {
                    audioDecodeBuffer.feed(pcmBuffer, count, 0);
                }
            } else {
                // pcm_44100
                byte[] tempBuffer = null;
                if (audioDecodeBuffer.decoder.getChannelNum() == 2) {
                    Logger.debug("DecodeBufferUtils", "com  pcm_44100               count:" + count);
                    short[] tempBufferShort = audioDecodeBuffer.extractLeftChannel(audioDecodeBuffer.pcmBuffer, count);
                    tempBuffer = BinaryUtils.shortsToBytes(tempBufferShort, 0, tempBufferShort.length);
                } else {
                    tempBuffer = BinaryUtils.shortsToBytes(audioDecodeBuffer.pcmBuffer, 0, count);
                }


                // As on the resampled path, every packet from here carries timestamp 0.
                audioDecodeBuffer.feed(tempBuffer, tempBuffer.length, 0);
            }
        }
        Logger.debug("DecodeBufferUtils", "decode finish");
    }
}
