/*
 * Publishing loop for a live take. While the recorder is Active it takes recorded packets from the
 * recorder's packetizer and mixes in the next decoded packet from rtmpBuffer when one exists. It
 * encodes the 16-bit PCM to AAC and sends the result through the shared RtmpPublisher, stamped
 * relative to startTime. When no recorded packet is ready it sleeps 10 ms. While the publisher is
 * disconnected, the encoded frame is not sent; instead the publisher is closed, reinitialized and
 * reconnected to publishUrl. When the loop ends the encoder is released and rtmpBuffer is stopped.
 */
package cn.zenrevik.sing.logic.media;

import cn.zenrevik.base.codec.NativeAACEncoder;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.utils.BinaryUtils;
import cn.zenrevik.sing.bean.RTMPPacket;
import cn.zenrevik.sing.logic.RtmpPublisher;

class PublishThread extends Thread {
    final LiveAudioRecorder recorder;

    PublishThread(LiveAudioRecorder owner) {
        recorder = owner;
    }

    @Override
    public void run() {
        NativeAACEncoder publishAencoder = new NativeAACEncoder();
        publishAencoder.init(48000, 1, 44100, 16,null);
        Logger.info("DDLiveAudioRecorder", "encodeAndSend encode init");
        while (recorder.state == PlayerState.Active) {
            RTMPPacket recordPacket = recorder.packetizer.startDecoding();
            if (recordPacket != null) {
                RTMPPacket sysPacket = recorder.rtmpBuffer.nextPacket();
                byte[] recordData = recordPacket.getBuffer();
                short[] recordDataAudio = BinaryUtils.bytesToShorts(recordData, 0, recordData.length);
                if (sysPacket != null) {
                    short[] sysData = BinaryUtils.bytesToShorts(sysPacket.getBuffer(), 0, sysPacket.getBuffer().length);
                    // Decoded audio is added into the recorded samples in place, so
                    // recordDataAudio carries the mix; without a decoded packet the recording is
                    // sent alone.
                    recorder.mixAudio(sysData, recordDataAudio);
                }
                byte[] pcmData = BinaryUtils.shortsToBytes(recordDataAudio, 0, recordDataAudio.length);
                // The output buffer is defaultBufferSize (2048) bytes. The value encodeFrame returns
                // is passed on as the length to send.
                byte[] buffer = new byte[recorder.defaultBufferSize];
                int encodeSize = publishAencoder.encodeFrame(pcmData, buffer);
                RtmpPublisher publisher = RtmpPublisher.getInstance();
                if (publisher.isConnected()) {
                    int publishSuccess = publisher.sendAacPacket(buffer, encodeSize,
                            System.currentTimeMillis() - recorder.startTime);
                    Logger.debug("DDLiveAudioRecorder", "publish.sendAACPacket:" + publishSuccess);
                } else {
                    publisher.close();
                    // The frame encoded on this pass is not sent; later frames go out only once
                    // isConnected reports true.
                    publisher.init();
                    publisher.connect(recorder.publishUrl);
                    Logger.debug("DDLiveAudioRecorder", "publish connect..." + recorder.publishUrl);
                }
            } else {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after state leaves Active, when no more packets will be encoded.
        publishAencoder.uninit();
        recorder.rtmpBuffer.stop();
    }
}
