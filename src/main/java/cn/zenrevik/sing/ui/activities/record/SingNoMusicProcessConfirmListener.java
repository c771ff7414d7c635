/*
 * On the positive button (-1) of the exit dialog, finishes the activity. With action 1 it also
 * starts a new recording with the same music, mode, source and bid through RecordSaver. Other
 * buttons do nothing here.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

import cn.zenrevik.sing.business.RecordSaver;

class SingNoMusicProcessConfirmListener implements DialogInterface.OnClickListener {

	final SingNoMusicProcessActivity activity;
	final int action;

	SingNoMusicProcessConfirmListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity, int paramInt) {
		this.activity = paramSingNoMusicProcessActivity;
		this.action = paramInt;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (paramInt == -1) {
			this.activity.finishActivity();
			if (this.action == 1)
				new RecordSaver(this.activity).startRecord(
						this.activity.music, this.activity.mode,
						this.activity.fromSquare, this.activity.bid);
		}
	}
}
