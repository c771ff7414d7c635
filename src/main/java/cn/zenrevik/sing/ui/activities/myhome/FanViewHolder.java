/*
 * Holds the avatar, nickname, wealth level, signature and city views of one fan entry, together
 * with its FansRankAdapter.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class FanViewHolder {
    final FansRankAdapter host;
    CircleImageView avatarView;
    TextView nicknameView;
    TextView richLevelView;
    TextView signView;
    TextView cityView;

    FanViewHolder(FansRankAdapter host) {
        this.host = host;
    }
}
