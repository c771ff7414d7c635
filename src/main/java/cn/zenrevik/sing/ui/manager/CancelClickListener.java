/*
 * Click handler for the cancel button of PhotoUploadManager's option dialog; it only closes that
 * dialog.
 */
package cn.zenrevik.sing.ui.manager;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoUploadManager manager;

    CancelClickListener(PhotoUploadManager manager) {
        this.manager = manager;

    }

    @Override
    public void onClick(View v) {
        manager.dismissDialog();

    }

}
