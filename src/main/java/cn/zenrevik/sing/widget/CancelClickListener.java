/*
 * Routes any button click on the dialog to the wrapped TipsDialog's onCancel, without looking at
 * which button or dialog fired it.
 */
package cn.zenrevik.sing.widget;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
        final TipsDialog tipsDialog;

        CancelClickListener(TipsDialog tipsdialog) {
            tipsDialog = tipsdialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            tipsDialog.onCancel();
        }
    }
