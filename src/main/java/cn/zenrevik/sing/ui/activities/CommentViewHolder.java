/*
 * Caches one comment row's child views so CommentAdapter can rebind a recycled row without looking
 * the views up again.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	
	final CommentAdapter adapter;
	
	ImageView avatarView;

	TextView nickView;

	TextView contentView;

	TextView timeView;

	LinearLayout replyLayout;

	TextView replyNameView;
	
	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
