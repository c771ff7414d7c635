/*
 * Handles the dialog's cancel button. It drops the pending record, clears the confirmed title and
 * re-enables the delete button that the save path disabled.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final SingProcessedActivity activity;

    CancelDialogClickListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.kgeRecord = null;
        activity.titleConfirmed = false;
        activity.deleteButton.setClickable(true);
        dialog.dismiss();
    }
}
