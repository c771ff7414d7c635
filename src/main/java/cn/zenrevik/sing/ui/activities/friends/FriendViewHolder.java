package cn.zenrevik.sing.ui.activities.friends;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.bean.Friend;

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
    /** The friend the row shows now; a recycled row shows another. */
    Friend friend;

    FriendViewHolder(FriendAdapter adapter) {
        this.adapter = adapter;
    }
}
