/*
 * Runs LiveAudioRecorder's capture-and-feed loop, writeAudioDataToRTMP, on the thread that start
 * creates.
 */
package cn.zenrevik.sing.logic.media;

class LiveRecordTask implements Runnable {
    final LiveAudioRecorder recorder;
    LiveRecordTask(LiveAudioRecorder owner) {
        recorder = owner;
    }

    @Override
    public void run() {
        recorder.writeAudioDataToRTMP();
    }
}
