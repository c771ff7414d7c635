/*
 * Removes a song from the checked list once the dialog reports a click, whichever button value
 * arrives.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.bean.Music;

class RemoveItemClickListener implements DialogInterface.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    RemoveItemClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bounds check skips a position the list no longer has, for example 5 in a list of 5
        // songs.
        if (this.position < this.adapter.musicList.size()) {
            // The id must be read before removeSong, which can shift the list.
            String musicId = this.adapter.musicList.get(this.position).getId();
            this.adapter.checkedFragment.removeSong(this.position);
            this.adapter.downloadService.cancelDownload(this.adapter.context, musicId);
            // After the removal and cancel, the list is redrawn, a progress broadcast with flag 32
            // is sent for this accompaniment id, and its local files are deleted.
            this.adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.setAction("cn.zenrevik.sing.download.progress");
            intent.putExtra("flag", 32);
            intent.putExtra("type", "accomp");
            intent.putExtra("musicId", musicId);
            this.adapter.context.sendBroadcast(intent);
            this.adapter.deleteLocalFiles(musicId);
        }
    }
}
