/*
 * Carries one PlayerState captured at construction, so the recorder's listener receives that state
 * even if the task runs later.
 */
package cn.zenrevik.sing.logic.media;

/**
 * Reports one state to the recorder's stateListener, which must be non-null when run.
 */
class StateChangeTask implements Runnable {
	final Recorder recorder;
	final PlayerState state;

	StateChangeTask(Recorder recorder, PlayerState state) {

		this.recorder = recorder;
		this.state = state;
	}

	@Override
	public void run() {

		recorder.stateListener.onStateChanged(state);
	}
}
