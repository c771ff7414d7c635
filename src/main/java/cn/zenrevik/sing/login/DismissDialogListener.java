/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

// 弹窗点击，关闭
class DismissDialogListener implements DialogInterface.OnClickListener {
    final PlayController controller;

    DismissDialogListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
