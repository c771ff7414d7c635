/*
 * Closes the dialog whichever button is pressed, without reading the button value or touching the
 * adapter's state.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SongListAdapter adapter;

    DismissClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
