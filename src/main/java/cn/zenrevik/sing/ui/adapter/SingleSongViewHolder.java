/*
 * Holds the views of one lv_detail_item row for SingleSongAdapter, stored as the row's tag, along
 * with the adapter that created it.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleSongViewHolder {

    final SingleSongAdapter adapter;
    TextView nameText;
    TextView listenCountText;
    TextView songNameText;
    TextView badgeText;
    TextView levelText;
    ImageView avatarView;

    SingleSongViewHolder(SingleSongAdapter adapter) {
        this.adapter = adapter;
    }
}
