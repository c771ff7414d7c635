/*
 * Handles a long press on a song row by requesting storage permission, and returns true so the
 * press is consumed. SongPermissionCallback continues with the position kept here.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.util.StoragePermissionUtils;

class SongLongClickListener implements View.OnLongClickListener {
    final SongListAdapter adapter;
    final int position;

    SongLongClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        StoragePermissionUtils.requestStoragePermission(adapter.context, new SongPermissionCallback(this));
        return true;
    }
}
