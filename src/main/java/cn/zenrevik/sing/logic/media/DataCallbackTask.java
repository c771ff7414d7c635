/*
 * Hands one captured buffer to the recorder's dataListener when run.
 */
package cn.zenrevik.sing.logic.media;

class DataCallbackTask implements Runnable {
	final Recorder recorder;
	final byte[] data;

	DataCallbackTask(Recorder recorder, byte[] data) {

		this.recorder = recorder;
		this.data = data;
	}

	@Override
	public void run() {

		recorder.dataListener.onDataProcess(data);
	}
}
