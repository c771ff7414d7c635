/*
 * Holds one comment row's views, stored as the row's tag for reuse.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentMessageViewHolder {
	ImageView avatarView;
	TextView titleView;
	TextView nickView;
	TextView contentView;
	TextView timeView;
}
