/*
 * Opens the live room for a tapped favorite row, passing rid, name, logo and online count in a
 * Bundle. The entry is read from favRooms at click time, using the position captured when the row
 * was bound. The list must therefore still hold that index.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class RoomItemClickListener implements View.OnClickListener {
	final CollectionRoomAdapter adapter;
	final int position;

	RoomItemClickListener(CollectionRoomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("rid", adapter.activity.favRooms.get(position)
				.getRid());
		bundle.putString("rname", adapter.activity.favRooms.get(position)
				.getName());
		bundle.putString("logo", adapter.activity.favRooms.get(position)
				.getLogo());
		bundle.putString("count", (adapter.activity.favRooms.get(position))
				.getOnlinecnt());
		ActivityNavigator.startActivity(adapter.activity,
				LiveRoomActivity.class, bundle);
	}
}
