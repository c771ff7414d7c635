/*
 * Forwards a tap on a comment row to CommentAdapter.replyToComment with the position captured when
 * the row was bound.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    ItemClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.replyToComment(position);
    }
}
