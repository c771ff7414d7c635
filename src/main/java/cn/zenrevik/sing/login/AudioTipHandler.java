/*
 * Shows a one-time prompt about missing audio hardware on the singing screen when a message with
 * what 0 arrives. The two dialog button listeners are built once, with this handler as their
 * owner. The positive one opens the hardware tip screen through the activity field, and the
 * negative one only dismisses. The dialogShown flag makes the prompt appear at most once per
 * handler instance.
 */
package cn.zenrevik.sing.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.record.SingActivity;

class AudioTipHandler extends Handler {
    final SingController controller;
    /**
     * Set after the first attempt, whether or not the dialog actually appeared.
     */
    private boolean dialogShown = false;
    SingActivity activity;
    private DialogInterface.OnClickListener positiveListener = new OpenHardwareSettingsListener(this);
    private DialogInterface.OnClickListener negativeListener = new DismissDialogListener2(this);

    public AudioTipHandler(SingController controller, SingActivity singActivity) {
        super();
        this.controller = controller;
        this.activity = singActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 0:
                showHardwareTipDialog();
                break;
        }
    }

    private void showHardwareTipDialog() {
        // Skipped when there is no activity, when the prompt was already shown, or while the
        // activity is finishing.
        if (this.activity != null && !this.dialogShown && !this.activity.isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.prompt);
                builder.setPositiveButton(R.string.ok, this.positiveListener);
                builder.setNegativeButton(R.string.cancel, this.negativeListener);
                builder.setMessage(R.string.no_hardware_tip);
                builder.show();
            } catch (Exception ignored) {
            }
            // Set even when show() threw, so a failed attempt is not retried.
            this.dialogShown = true;
        }
    }
}
