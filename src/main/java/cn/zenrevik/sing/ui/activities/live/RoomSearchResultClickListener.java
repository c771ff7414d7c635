/*
 * Opens LiveRoomActivity for a tapped search result. It passes rid, rname, logo and the online
 * count from searchResults at the position captured when the row was bound.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.util.ActivityNavigator;

class RoomSearchResultClickListener implements View.OnClickListener {
	final RoomSearchResultAdapter adapter;
	final int position;

	RoomSearchResultClickListener(RoomSearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("rid",
				this.adapter.activity.searchResults
						.get(this.position).getRid());
		bundle.putString("rname", this.adapter.activity.searchResults
				.get(this.position).getRname());
		bundle.putString("logo", this.adapter.activity.searchResults
				.get(this.position).getLogo());
		bundle.putString("count", this.adapter.activity.searchResults
				.get(this.position).getOnlinecnt());
		ActivityNavigator.startActivity(this.adapter.activity, LiveRoomActivity.class,
				bundle);
	}
}
