/*
 * Caches the title and delete icon of one search-history row.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.widget.ImageView;
import android.widget.TextView;

class RoomSearchHistoryViewHolder {
	final RoomSearchActivity activity;
	ImageView deleteIcon;
	TextView titleView;

	RoomSearchHistoryViewHolder(RoomSearchActivity activity) {
		this.activity = activity;
	}
}
