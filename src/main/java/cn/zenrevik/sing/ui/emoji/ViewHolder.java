/*
 * Caches one recycled emoji cell's icon view, kept as its tag.
 */
package cn.zenrevik.sing.ui.emoji;

import android.widget.ImageView;

class ViewHolder {
	public ImageView icon;
    final EmojiAdapter adapter;
    ViewHolder(EmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
