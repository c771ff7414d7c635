/*
 * Negative-button handler of the delete dialog; it only dismisses the dialog, and nothing is
 * deleted.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final CollectionAdapter adapter;

    DialogCancelListener(final CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        dialog.dismiss();
    }
}
