/*
 * Caches the views of one rank_item row so that RankAdapter.getView can reach them through the
 * row's tag.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class RankViewHolder {
    TextView nameText;
    TextView rankNumberText;
    TextView rankLevelText;
    CircleImageView avatarView;
    TextView scoreText;
    ImageView crownIcon;
    TextView badgeNameText;
    TextView badgeText;
}
