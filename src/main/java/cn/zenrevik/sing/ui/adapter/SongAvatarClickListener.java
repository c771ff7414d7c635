/*
 * Handles a tap on an entry's picture: it reads back the Integer position tag, looks up that entry
 * and opens a user home page with the entry's uid as text, its name and its picture.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.SingleSongItem;

class SongAvatarClickListener implements View.OnClickListener {
    final SingleSongAdapter adapter;

    SongAvatarClickListener(SingleSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        SingleSongItem song = adapter.songs.get(position);
        adapter.openUserHome(song.getUid() + "", song.getName(), song.getPic());
    }
}
