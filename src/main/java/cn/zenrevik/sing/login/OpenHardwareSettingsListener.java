package cn.zenrevik.sing.login;

import android.content.DialogInterface;

import cn.zenrevik.sing.ui.activities.AudioHardwareTipActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * OK button of the hardware tip. Opens AudioHardwareTipActivity while the activity is still set,
 * then dismisses the dialog.
 */
class OpenHardwareSettingsListener implements DialogInterface.OnClickListener {
    final AudioTipHandler owner;

    OpenHardwareSettingsListener(AudioTipHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.activity != null) {
            ActivityNavigator.startActivity(this.owner.activity, AudioHardwareTipActivity.class);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
