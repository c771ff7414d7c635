/*
 * Long-press handler that asks for storage permission before a deletion, after which
 * DeleteStoragePermissionCallback shows the confirm dialog. It returns true so the press is
 * consumed and no click follows.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.util.StoragePermissionUtils;

class ItemLongClickListener implements View.OnLongClickListener {
    final SongListAdapter adapter;
    final Kge song;
    final int position;

    ItemLongClickListener(SongListAdapter adapter, Kge song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        StoragePermissionUtils.requestStoragePermission(this.adapter.fragment.activity, new DeleteStoragePermissionCallback(this));
        return true;
    }
}
