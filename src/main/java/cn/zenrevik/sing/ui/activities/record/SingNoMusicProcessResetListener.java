/*
 * Drops the pending kge, clears the confirmed-title flag and re-enables the save button, so the
 * next save goes through saveWork rather than mixAndSave; then closes the dialog.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class SingNoMusicProcessResetListener implements DialogInterface.OnClickListener {

	final SingNoMusicProcessActivity activity;

	SingNoMusicProcessResetListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity) {
		this.activity = paramSingNoMusicProcessActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.kge = null;
		this.activity.titleConfirmed = false;
		this.activity.saveText.setClickable(true);
		paramDialogInterface.dismiss();
	}
}
