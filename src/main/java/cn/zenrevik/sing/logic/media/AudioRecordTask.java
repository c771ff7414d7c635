/*
 * Runs the recorder's capture loop, writeAudioData, on the worker thread that AudioRecorder
 * creates.
 */
package cn.zenrevik.sing.logic.media;

class AudioRecordTask implements Runnable {
    final AudioRecorder recorder;
    AudioRecordTask(AudioRecorder owner) {
        recorder = owner;
    }

    @Override
    public void run() {
        recorder.writeAudioData();
    }
}
