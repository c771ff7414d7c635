/*
 * Turns audio processing callbacks into the value shown by the save progress dialog of
 * SingNoMusicProcessActivity.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.logic.AudioLogic;

class AudioProcessProgressListener implements AudioLogic.ProcessListener {

	final SingNoMusicProcessActivity activity;

	AudioProcessProgressListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onProcess(int paramInt1, int paramInt2, int paramInt3) {
		// each stage covers 25 percent of the overall progress
		int i = (int) (25.0D * (paramInt2 - 1) / paramInt3 + 25.0D * paramInt1);
		// For arguments (1, 3, 4) the value is 25*2/4 + 25*1 = 37.5, which the cast truncates to
		// 37.
		this.activity.progressDialog3.setProgress(i);
	}
}
