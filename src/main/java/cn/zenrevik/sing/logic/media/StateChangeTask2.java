package cn.zenrevik.sing.logic.media;

/**
 * Reports one state to the recorder's stateListener2, which must be non-null when run.
 */
class StateChangeTask2 implements Runnable {
	final Recorder recorder;
	final PlayerState state;

	StateChangeTask2(Recorder recorder, PlayerState state) {

		this.recorder = recorder;
		this.state = state;
	}

	@Override
	public void run() {

		recorder.stateListener2.onStateChanged(state);
	}
}
