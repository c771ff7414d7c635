/*
 * Opens a song's detail screen when its row is tapped, using the position captured when the row
 * was bound.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.context.AppConfig;

class SongItemClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    SongItemClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the list is null, is shorter than the captured position, or song request
        // mode is on.
        if (adapter.musicList != null && adapter.musicList.size() > position && !AppConfig.songRequestMode) {
            adapter.openSongDetail(adapter.musicList.get(position));
        }
    }
}
