/*
 * Closes the share dialog, then calls the listener's onVoiceChange; in ShareClickAdapter that
 * reopens the activity's panel.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class ShareDialogCloseListener implements View.OnClickListener {

    final SingShareDialog dialog;
    final SingShareDialog.ShareClickListener listener;

    ShareDialogCloseListener(SingShareDialog singsharedialog,
        SingShareDialog.ShareClickListener shareclicklistener) {
        dialog = singsharedialog;
        listener = shareclicklistener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onVoiceChange();
    }
}
