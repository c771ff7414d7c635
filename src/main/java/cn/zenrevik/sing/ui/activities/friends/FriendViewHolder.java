package cn.zenrevik.sing.ui.activities.friends;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one friend row, stored as the row's tag for reuse.
 */
class FriendViewHolder {
    final FriendAdapter adapter;

    TextView nameView;
    TextView fansView;
    TextView followButton;
    ImageView photoView;

    TextView hotView;
    TextView richView;

    FriendViewHolder(FriendAdapter adapter) {
        this.adapter = adapter;
    }
}
