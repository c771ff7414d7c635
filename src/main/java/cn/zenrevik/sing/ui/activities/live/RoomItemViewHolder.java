/*
 * Holds the five child views of one favorite-room row, so getView can rebind a recycled row
 * without calling findViewById again. The fields are filled right after inflation.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.widget.ImageView;
import android.widget.TextView;

class RoomItemViewHolder {
	final CollectionRoomAdapter adapter;

	RoomItemViewHolder(CollectionRoomAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView logoView;
	TextView nameView;
	TextView onlineView;
	TextView ridView;
	TextView statusView;
}
