/*
 * Dialog button handler that deletes a recording through SongNativeFragment.deleteRecord with the
 * song and position fixed at construction; unlike AdapterDeleteConfirmListener, it holds the
 * fragment directly rather than reaching it through an adapter.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.Kge;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final Kge song;
    private final int position;
    private final SongNativeFragment fragment;

    DeleteConfirmListener(SongNativeFragment fragment, Kge song, int position) {
        this.fragment = fragment;
        this.song = song;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.deleteRecord(this.song, this.position);
    }
}
