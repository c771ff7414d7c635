/*
 * Positive-button listener for the audio hint dialog: when the handler's context is set it opens
 * AudioHardwareTipActivity, then it closes the dialog.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

import cn.zenrevik.sing.ui.activities.AudioHardwareTipActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class AudioHintSettingsListener implements DialogInterface.OnClickListener {

	final SingNoMusicAudioHintHandler handler;

	AudioHintSettingsListener(SingNoMusicAudioHintHandler paramSingNoMusicAudioHintHandler) {
		this.handler = paramSingNoMusicAudioHintHandler;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The context is read at click time, so a handler without a context skips the navigation
		// but still closes the dialog.
		if (this.handler.context != null)
			ActivityNavigator.startActivity(this.handler.context,
					AudioHardwareTipActivity.class);
		if (paramDialogInterface != null)
			paramDialogInterface.dismiss();
	}
}
