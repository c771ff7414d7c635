package cn.zenrevik.sing.ui.activities.family;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a rank row's title view and "more" layout so recycled rows skip findViewById for them.
 */
class RankViewHolder {
    TextView titleView;
    LinearLayout clickLayout;
    final FamilyRankAdapter adapter;

    RankViewHolder(FamilyRankAdapter adapter) {
        this.adapter = adapter;
    }
}
