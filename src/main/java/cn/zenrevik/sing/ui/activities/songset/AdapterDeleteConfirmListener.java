/*
 * Positive-button handler for the delete dialog built by SongListAdapter.confirmDelete; it passes
 * the song and list position captured when the dialog was built to the fragment's deleteRecord.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.Kge;

class AdapterDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final SongListAdapter adapter;
    private final Kge song;
    private final int position;

    AdapterDeleteConfirmListener(SongListAdapter adapter, Kge song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.adapter.fragment.deleteRecord(this.song, this.position);
    }
}
