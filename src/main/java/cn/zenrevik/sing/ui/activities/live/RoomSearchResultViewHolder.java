/*
 * Caches the views of one search-result row, including the delete-record view that the adapter
 * hides.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.widget.ImageView;
import android.widget.TextView;

class RoomSearchResultViewHolder {
	final RoomSearchResultAdapter adapter;
	ImageView logoView;
	TextView nameView;
	TextView onlineCountView;
	TextView roomIdView;
	TextView unusedView;

	RoomSearchResultViewHolder(RoomSearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
