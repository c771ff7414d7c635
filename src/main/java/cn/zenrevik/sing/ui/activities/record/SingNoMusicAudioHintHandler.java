package cn.zenrevik.sing.ui.activities.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.ui.activities.BaseActivity;

/**
 * Shows the audio hardware hint dialog when message 0 arrives; other message codes are ignored.
 */
class SingNoMusicAudioHintHandler extends Handler {

	final SingNoMusicActivity activity;
	private boolean shown = false;
	private DialogInterface.OnClickListener positiveListener = new AudioHintSettingsListener(this);
	private DialogInterface.OnClickListener negativeListener = new AudioHintDismissListener(this);
	BaseActivity context;

	public SingNoMusicAudioHintHandler(SingNoMusicActivity paramSingNoMusicActivity, BaseActivity paramBaseActivity) {
		this.activity = paramSingNoMusicActivity;
		this.context = paramBaseActivity;
	}

	/**
	 * Shown at most once per handler and never without a context; the flag is set only after
	 * show() returns.
	 */
	private void showHintDialog() {
		if ((this.context == null) || (this.shown))
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(2131230841);
		builder.setPositiveButton(2131230812,
				this.positiveListener);
		builder.setNegativeButton(2131230811,
				this.negativeListener);
		builder.setMessage(2131230840);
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
