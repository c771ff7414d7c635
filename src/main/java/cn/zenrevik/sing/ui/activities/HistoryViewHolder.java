/*
 * Caches a history row's title and delete views in the row's tag, so recycled rows skip
 * findViewById.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for 搜索历史视图项
 */
class HistoryViewHolder {
    TextView titleView;
    ImageView deleteView;

    public HistoryViewHolder() {
    }
}
