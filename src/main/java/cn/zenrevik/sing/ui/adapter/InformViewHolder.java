/*
 * Holds the title TextView of one item_inform row for InformListAdapter.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class InformViewHolder {
    InformViewHolder(InformListAdapter this$) {
        owner = this$;
    }

    final InformListAdapter owner;

    TextView titleText;
}
