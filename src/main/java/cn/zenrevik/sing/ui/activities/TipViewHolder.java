/*
 * Caches a suggestion row's text view in the row's tag for reuse by TipAdapter.
 */
package cn.zenrevik.sing.ui.activities;

import android.widget.TextView;

/**
 * ViewHolder for 推荐搜索词视图项
 */
class TipViewHolder {
    TextView textView;

    public TipViewHolder(){
    }
}
