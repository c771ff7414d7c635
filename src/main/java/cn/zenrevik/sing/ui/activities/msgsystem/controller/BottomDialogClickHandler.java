/*
 * Maps clicks on the bottom dialog's views to button indexes 0, 1 and 3 for the dialog's callback,
 * then closes the dialog after each click.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.view.View;

import cn.zenrevik.sing.R;

class BottomDialogClickHandler implements View.OnClickListener {
    final BottomDialog dialog;

    BottomDialogClickHandler(BottomDialog bottomDialog) {
        dialog = bottomDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_dialog_btn_1:
                if (dialog.clickCallback != null) {
                    dialog.clickCallback.onClick(0);
                }
                break;
            case R.id.bottom_dialog_btn_2:
                if (dialog.clickCallback != null) {
                    dialog.clickCallback.onClick(1);
                }
                break;
            case R.id.bottom_dialog_btn_cancel:
                if (dialog.clickCallback != null) {
                    dialog.clickCallback.onClick(3);
                }
                break;
        }
        // Runs for any clicked view, including ids that match no case, so each tap closes the
        // popup even when no callback is set.
        dialog.dismiss();
    }
}
