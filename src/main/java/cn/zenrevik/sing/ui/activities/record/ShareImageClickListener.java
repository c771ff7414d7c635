/*
 * On click, captures the given view as a bitmap through the dialog and hands it to the share
 * listener. With a null listener the click does nothing, not even the capture.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.graphics.Bitmap;
import android.view.View;

class ShareImageClickListener implements View.OnClickListener {

    final SingShareDialog dialog;
    final SingShareDialog.ShareClickListener listener;
    final View view;

    ShareImageClickListener(SingShareDialog singsharedialog,
        SingShareDialog.ShareClickListener shareclicklistener, View view) {
        dialog = singsharedialog;
        listener = shareclicklistener;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            Bitmap bitmap = dialog.capture(view);
            listener.onShareClick(bitmap);
        }
    }
}
