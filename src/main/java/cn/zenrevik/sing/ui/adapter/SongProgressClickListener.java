/*
 * Handles a tap on a row's progress button by requesting storage permission. It then hands
 * MusicDownloadCallback this listener, which holds the music and the row holder captured at bind
 * time.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.util.StoragePermissionUtils;

class SongProgressClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    final Music music;
    final FriendLiveViewHolder holder;

    SongProgressClickListener(SongListAdapter adapter, Music music, FriendLiveViewHolder holder) {
        this.adapter = adapter;
        this.music = music;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StoragePermissionUtils.requestStoragePermission(adapter.context, new MusicDownloadCallback(this));
    }
}
