/*
 * When the reset-success dialog is confirmed, opens the login screen and finishes the
 * forgot-password activity reached through the callback, so back does not return to the form.
 */
package cn.zenrevik.sing.ui.activities.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.ui.activities.LoginActivity;

class ResetSuccessDialogListener implements DialogInterface.OnClickListener {
    final ResetPasswordCallback callback;

    ResetSuccessDialogListener(ResetPasswordCallback t) {
        callback = t;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.activity, LoginActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
