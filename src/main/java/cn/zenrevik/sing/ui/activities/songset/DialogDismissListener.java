/*
 * Dialog button handler that just dismisses the dialog it is attached to and has no effect on the
 * fragment.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private final SongNativeFragment fragment;

    DialogDismissListener(SongNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
