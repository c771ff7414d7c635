/*
 * Abandons the current take. It cancels any chorus download, resets the record controller's
 * recording, closes the download dialog and clears recorded. The first two steps run only when
 * their objects exist.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

class ResetDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final SingActivity activity;

    ResetDialogClickListener(SingActivity singactivity) {
        activity = singactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.chorusDownloader != null)
            activity.chorusDownloader.cancel();
        if (activity.recordController != null)
            activity.recordController.resetRecording();
        activity.dismissDownloadDialog();
        activity.recorded = false;
    }
}
