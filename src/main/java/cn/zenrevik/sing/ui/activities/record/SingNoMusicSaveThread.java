/*
 * Thread that processes the activity's kge through AudioLogic.processSong and passes the outcome
 * to onSaveResult: 0 means success, and any other value is passed on as the error code.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.logic.AudioLogic;

class SingNoMusicSaveThread extends Thread {
	final SingNoMusicProcessActivity activity;
	final AudioLogic logic;

	SingNoMusicSaveThread(SingNoMusicProcessActivity paramSingNoMusicProcessActivity, AudioLogic paramAudioLogic) {
		this.activity = paramSingNoMusicProcessActivity;
		this.logic = paramAudioLogic;
	}

	@Override
	public void run() {
		int i = this.logic.processSong(this.activity.kge);
		if (i == 0)
			this.activity.onSaveResult(true, 0);
		else
			this.activity.onSaveResult(false, i);
	}
}
