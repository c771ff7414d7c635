/*
 * Opens LiveRoomActivity for the tapped recent room. It passes rid, rname, logo and the online
 * count from roomList at the position captured when the row was bound.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.util.ActivityNavigator;

class RecentRoomItemClickListener implements View.OnClickListener {
	final MyRecentRoomAdapter adapter;
	final int position;

	RecentRoomItemClickListener(MyRecentRoomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("rid",
				this.adapter.activity.roomList
						.get(this.position).getRid());
		bundle.putString("rname", this.adapter.activity.roomList
				.get(this.position).getRname());
		bundle.putString("logo", this.adapter.activity.roomList
				.get(this.position).getLogo());
		bundle.putString("count", this.adapter.activity.roomList
				.get(this.position).getOnlinecnt());
		ActivityNavigator.startActivity(this.adapter.activity, LiveRoomActivity.class,
				bundle);
	}
}
