/*
 * Click on a row's root layout toggles playback of a downloaded item. It looks up the stored
 * collectionPath through the adapter's most recent dataStore. A second click on the playing row
 * stops it, and a click on another row releases the current player first and then plays the new
 * one. When the file is missing nothing happens.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.bean.MTV;

import java.io.File;

class ItemClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final int position;
    final MTV mtv;

    ItemClickListener(final CollectionAdapter adapter,
            final int position, final MTV mtv) {
        this.adapter = adapter;
        this.position = position;
        this.mtv = mtv;
    }

    @Override
    public void onClick(final View view) {
        // 如果收藏的文件存在
        final String filePath = this.adapter.dataStore
                .findById(this.adapter.activity.collectionList
                        .get(this.position).kid).collectionPath;
        final File collectionFile = new File(filePath);
        if (collectionFile.exists()) {
            // 再次点击时停止播放
            if (this.mtv.isClicked) {
                this.adapter.activity.collectionList.get(this.position).isClicked = false;
                this.adapter.activity.releasePlayer();
            } else {
                // 先释放之前的播放器再播放
                this.adapter.activity.releasePlayer();
                // Set before playMtv so the position and state listeners look up this row's "item"
                // tag.
                this.adapter.activity.position = this.position;
                // 设置点击的标示
                final boolean isSuccess = this.adapter.activity.playMtv(this.mtv);
                // Clearing all flags and then setting only this row keeps at most one row marked
                // playing.
                this.adapter.activity.clearClickedState(this.adapter.activity.collectionList);
                if (isSuccess) {
                    this.adapter.activity.collectionList.get(this.position).isClicked = true;
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
