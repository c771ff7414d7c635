/*
 * Caches a comment row's child views, so CommentAdapter.getView looks them up once per inflated
 * row and reuses them when the row is recycled.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class CommentViewHolder {
    final CommentAdapter adapter;
    TextView replyName, replyLabel;
    LinearLayout container;
    CircleImageView avatar;
    TextView nameView, contentView, timeView;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
