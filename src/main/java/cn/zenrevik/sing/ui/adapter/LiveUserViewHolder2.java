/*
 * Caches the avatar and five text views of one item_live_user row for LiveUserListAdapter.getView.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class LiveUserViewHolder2 {
    LiveUserViewHolder2(LiveUserListAdapter this$) {
        owner = this$;
    }

    final LiveUserListAdapter owner;

    CircleImageView avatar;
    TextView hiddenText,nameText;
    TextView roleText;
    TextView richLevelText,hotLevelText;
}
