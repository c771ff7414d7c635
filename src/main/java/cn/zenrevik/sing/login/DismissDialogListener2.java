/*
 * Negative-button listener for the hardware tip dialog that only dismisses it, guarding against a
 * null dialog.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final AudioTipHandler owner;

    DismissDialogListener2(AudioTipHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
