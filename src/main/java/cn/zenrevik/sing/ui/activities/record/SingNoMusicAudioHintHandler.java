/*
 * Handler that shows the recording-forbidden hint dialog when it gets message 0. The positive
 * button opens the hardware tips screen and the negative button only closes the dialog. Both
 * buttons use listeners that hold a reference back to this handler.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

class SingNoMusicAudioHintHandler extends Handler {

	final SingNoMusicActivity activity;
	/**
	 * Set after the first display and never cleared, so each handler instance shows the hint at
	 * most once.
	 */
	private boolean shown = false;
	private DialogInterface.OnClickListener positiveListener = new AudioHintSettingsListener(this);
	private DialogInterface.OnClickListener negativeListener = new AudioHintDismissListener(this);
	BaseActivity context;

	public SingNoMusicAudioHintHandler(SingNoMusicActivity paramSingNoMusicActivity, BaseActivity paramBaseActivity) {
		this.activity = paramSingNoMusicActivity;
		this.context = paramBaseActivity;
	}

	private void showHintDialog() {
		// A null context also suppresses the dialog, because the builder needs it.
		if ((this.context == null) || (this.shown))
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.forbided_record_title);
		builder.setPositiveButton(R.string.dlg_see_details,
				this.positiveListener);
		builder.setNegativeButton(R.string.dlg_later,
				this.negativeListener);
		builder.setMessage(R.string.forbided_record_msg);
		builder.show();
		this.shown = true;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			showHintDialog();
			break;
		}
	}
}
