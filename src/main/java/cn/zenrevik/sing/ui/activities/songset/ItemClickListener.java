/*
 * Row tap handler that first requests storage permission; the playback toggle itself runs in
 * ItemClickPermissionCallback, which reads this listener's adapter, song and position fields.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.util.StoragePermissionUtils;

class ItemClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final Kge song;
    final int position;

    ItemClickListener(SongListAdapter adapter, Kge song, int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    public void onClick(View view) {
        StoragePermissionUtils.requestStoragePermission(this.adapter.fragment.activity, new ItemClickPermissionCallback(this));
    }
}
