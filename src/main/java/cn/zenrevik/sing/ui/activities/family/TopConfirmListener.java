/*
 * Confirmation-dialog listener that pins or unpins one dynamic once the user confirms.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class TopConfirmListener implements DialogInterface.OnClickListener {

    final DynamicActionListener parent;

    final String label;

    final int position;

    TopConfirmListener(DynamicActionListener parent, String label,
            int position) {
        this.parent = parent;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the cancel button sends nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The label is the button text set in getView: the plain pin text means the entry is
            // not pinned, so setTop is called, and any other text calls cancelTop.
            if ("置顶".equals(label)) {
                parent.adapter.setTop(position);
            } else {
                parent.adapter.cancelTop(position);
            }
        }
    }

}
