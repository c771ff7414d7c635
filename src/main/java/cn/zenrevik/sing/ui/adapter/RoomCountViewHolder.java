/*
 * Holds the count TextView of the guest-count row in LiveUserListAdapter.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class RoomCountViewHolder {
    RoomCountViewHolder(LiveUserListAdapter this$) {
        owner = this$;
    }

    final LiveUserListAdapter owner;

    TextView countText;
}
