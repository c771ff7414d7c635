/*
 * Shows room-search results from the activity's searchResults as rows. It reuses the
 * item_live_room layout of the recent-room list, with the delete-record view hidden. Logos load
 * through the shared ImageLoader with the activity's display listener, and each row opens its room
 * on tap.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

class RoomSearchResultAdapter extends BaseAdapter {
	final RoomSearchActivity activity;

	RoomSearchResultAdapter(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// searchResults must be non-null whenever this adapter is attached;
		// RoomSearchResponseHandler installs the adapter only after checking that the list is
		// non-empty.
		return this.activity.searchResults.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RoomSearchResultViewHolder mholder;
		if (convertView == null) {
			mholder = new RoomSearchResultViewHolder(this);
			convertView = View.inflate(this.activity, R.layout.item_live_room, null);
			mholder.logoView = ((ImageView) convertView
					.findViewById(R.id.iv_room_logo));
			mholder.nameView = ((TextView) convertView
					.findViewById(R.id.tv_room_name));
			mholder.onlineCountView = ((TextView) convertView
					.findViewById(R.id.tv_room_onlinecnt));
			mholder.roomIdView = ((TextView) convertView
					.findViewById(R.id.tv_room_id));
			mholder.unusedView = ((TextView) convertView
					.findViewById(R.id.tv_un_collection));
			convertView.setTag(mholder);
		} else {
			mholder = (RoomSearchResultViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(this.activity.searchResults.get(position)
				.getLogo(), mholder.logoView, this.activity.getDisplayOptions(),
				this.activity.displayListener);
		// The name shown comes from getName, while the click listener passes getRname.
		mholder.nameView.setText(this.activity.searchResults
				.get(position).getName());
		mholder.onlineCountView
				.setText("在线人数："
						+ this.activity.searchResults
								.get(position).getOnlinecnt());
		mholder.roomIdView
				.setText("房间号："
						+ this.activity.searchResults
								.get(position).getRid());
		// Hidden on each bind, because the shared layout's delete-record view has no use here.
		mholder.unusedView.setVisibility(View.GONE);
		convertView.setOnClickListener(new RoomSearchResultClickListener(this,
				position));
		return convertView;
	}
}
