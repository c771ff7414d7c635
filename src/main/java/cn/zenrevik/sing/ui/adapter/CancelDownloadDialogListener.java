/*
 * Handles the buttons of the dialog that confirms cancelling an accompaniment download for one
 * music id.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.DialogInterface;

import cn.zenrevik.framework.log.Logger;

class CancelDownloadDialogListener implements DialogInterface.OnClickListener {
    final SongListAdapter adapter;
    final String musicId;

    CancelDownloadDialogListener(SongListAdapter adapter, String musicId) {
        this.adapter = adapter;
        this.musicId = musicId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Only the positive
        // button hands the id to onDownloadRemoved, and any other value leaves the dialog open.
        switch (which) {
            case -2:
                dialog.dismiss();
                return;
            case -1:
                Logger.debug(SongListAdapter.TAG, "dialog 取消的music id =" + musicId);
                this.adapter.onDownloadRemoved(musicId);
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
