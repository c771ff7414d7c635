/*
 * Opens LiveRoomActivity for the favourite room whose index is stored as the clicked view's tag,
 * passing its rid, name, logo and online count in a Bundle.
 */
package cn.zenrevik.sing.ui.adapter;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class RoomClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag must be an Integer index into the adapter's rooms; an unset tag fails the
			// unboxing.
			int position = (Integer) v.getTag();

			Bundle data = new Bundle();
			data.putString("rid", adapter.rooms.get(position).getRid());
			data.putString("rname", adapter.rooms.get(position).getRname());
			data.putString("logo", adapter.rooms.get(position).getLogo());
			data.putString("count", adapter.rooms.get(position).getOnlinecnt());
			ActivityNavigator.startActivity(adapter.activity, LiveRoomActivity.class,data);
		}

		final FavRoomAdapter adapter;
		RoomClickListener(FavRoomAdapter adapter){
			this.adapter = adapter;
		}
		
	}
