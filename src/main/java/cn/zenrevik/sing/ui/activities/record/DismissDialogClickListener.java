/*
 * Dialog button handler that closes SingActivity's download dialog; it does nothing when called
 * with a null dialog interface.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final SingActivity activity;

    DismissDialogClickListener(SingActivity singactivity) {
        activity = singactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (dialoginterface != null)
            activity.dismissDownloadDialog();
    }
}
