/*
 * Holds one live-user row's views, kept as the row's tag for reuse.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class LiveUserViewHolder {
    TextView roleView;
    TextView nicknameView;
    TextView hotLevelView;
    TextView richLevelView;
    CircleImageView avatarView;
}
