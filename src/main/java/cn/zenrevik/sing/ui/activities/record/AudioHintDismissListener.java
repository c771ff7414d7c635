/*
 * Closes the dialog whose button was pressed and does nothing when the dialog reference is null;
 * the click does not read the stored handler.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class AudioHintDismissListener implements DialogInterface.OnClickListener {

	final SingNoMusicAudioHintHandler handler;

	AudioHintDismissListener(SingNoMusicAudioHintHandler paramSingNoMusicAudioHintHandler) {
		this.handler = paramSingNoMusicAudioHintHandler;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (paramDialogInterface != null)
			paramDialogInterface.dismiss();
	}
}
