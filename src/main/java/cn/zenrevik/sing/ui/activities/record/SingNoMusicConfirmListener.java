/*
 * Acts only on the positive button (-1) of a recording confirm dialog. Action 1 stops recording
 * and starts a new audio recording of the same music through RecordSaver. Action 2 clears the app
 * state and then stops. Other buttons and actions do nothing.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

import cn.zenrevik.sing.business.RecordSaver;

class SingNoMusicConfirmListener implements DialogInterface.OnClickListener {

	final SingNoMusicActivity activity;
	final int action;

	SingNoMusicConfirmListener(SingNoMusicActivity paramSingNoMusicActivity, int paramInt) {
		this.activity = paramSingNoMusicActivity;
		this.action = paramInt;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		case -1:
			if (this.action == 1) {
				this.activity.finishRecording(false);
				new RecordSaver(this.activity).startRecord(
						this.activity.music, "audio",
						this.activity.fromSquare, this.activity.bid);
			} else if (this.action == 2) {
				this.activity.clearAppState();
				this.activity.finishRecording(false);
			}
			break;
		}
	}
}
