/*
 * Caches the views of one recent-room row so that recycled rows skip the findViewById lookups.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.widget.ImageView;
import android.widget.TextView;

class RecentRoomViewHolder {
	final MyRecentRoomAdapter adapter;
	ImageView logoView;
	TextView nameView;
	TextView onlineCountView;
	TextView roomIdView;
	TextView deleteView;

	RecentRoomViewHolder(MyRecentRoomAdapter adapter) {
		this.adapter = adapter;
	}
}
