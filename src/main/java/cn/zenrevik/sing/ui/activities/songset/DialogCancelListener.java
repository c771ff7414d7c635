/*
 * Negative-button handler for the delete dialog; it only dismisses the dialog and leaves the song
 * list untouched.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    private final SongListAdapter adapter;

    DialogCancelListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
