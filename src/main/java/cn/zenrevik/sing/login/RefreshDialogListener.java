/*
 * Confirm handler that starts the controller's delete flow through showDeleteProgress, whichever
 * button index arrives.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

// 弹窗确认点击
class RefreshDialogListener implements DialogInterface.OnClickListener {
    final PlayController controller;

    RefreshDialogListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.showDeleteProgress();
    }
}
