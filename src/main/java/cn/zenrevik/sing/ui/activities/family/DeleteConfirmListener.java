/*
 * Dialog listener that sends the delete request for one dynamic once the user confirms.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DynamicActionListener parent;

    final int position;

    DeleteConfirmListener(DynamicActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; the cancel button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            parent.adapter.deleteDynamic(position);
        }
    }

}
