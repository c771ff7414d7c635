/*
 * Holds the avatar and eight text views of one ranked-work row, so getView can refill a recycled
 * row without findViewById; it also keeps the adapter that created it.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

import cn.zenrevik.sing.widget.CircleImageView;

class RankSecondWorkViewHolder {
    CircleImageView avatarView;
    TextView artistText;
    TextView commentCountText;
    TextView favoriteCountText;
    TextView playCountText;
    TextView rankText;
    TextView shareCountText;
    TextView titleText;
    TextView voteCountText;
    final RankSecondWorkAdapter adapter;

    RankSecondWorkViewHolder(RankSecondWorkAdapter adapter) {
        this.adapter = adapter;
    }
}
