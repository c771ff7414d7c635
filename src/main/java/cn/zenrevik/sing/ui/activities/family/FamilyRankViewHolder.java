/*
 * Holds the four text views of one list row together with the adapter that created it.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.widget.TextView;

/**
 * 列表布局对象
 */
class FamilyRankViewHolder {
    TextView titleView, subtitleView, dateView, infoView;

    final BounsHistoryAdapter adapter;

    FamilyRankViewHolder(BounsHistoryAdapter client) {
        this.adapter = client;
    }
}
