/*
 * Handles a dialog button, whichever one was pressed: it dismisses the dialog, deletes
 * coverDirectory recursively through FileUtil, then calls openSongMain.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;

import cn.zenrevik.sing.util.FileUtil;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final SingAddCoverActivity singAddCoverActivity;

    DismissDialogListener(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileUtil.deleteRecursive(singAddCoverActivity.coverDirectory, true);
        singAddCoverActivity.openSongMain();
    }
}
