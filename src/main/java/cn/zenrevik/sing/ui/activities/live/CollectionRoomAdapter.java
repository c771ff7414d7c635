/*
 * Binds the activity's favRooms list to the rows of the collection screen. Each row shows the
 * logo, name, online count and room id, plus a toggle label driven by the collection status. Every
 * bind attaches new listeners to the toggle and to the whole row. The list is read live from the
 * activity, so handlers that edit an entry only call notifyDataSetChanged.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;

class CollectionRoomAdapter extends BaseAdapter {
	final MyCollectionRoomActivity activity;

	CollectionRoomAdapter(MyCollectionRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.favRooms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomItemViewHolder holder;
		// A new row inflates the layout once and keeps its child views in a holder stored as the
		// row's tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new RoomItemViewHolder(this);
			convertView = View.inflate(activity,
					R.layout.item_live_room, null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_room_logo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_room_name);
			holder.onlineView = (TextView) convertView
					.findViewById(R.id.tv_room_onlinecnt);
			holder.ridView = (TextView) convertView.findViewById(R.id.tv_room_id);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_un_collection);
			convertView.setTag(holder);
		} else {
			holder = (RoomItemViewHolder) convertView.getTag();
		}

		FavRoomInfo favRoomInfo = activity.favRooms
				.get(position);
		activity.imageLoader.displayImage(favRoomInfo.getLogo(),
				holder.logoView, activity.displayOptions);
		holder.nameView.setText(favRoomInfo.getName());
		holder.onlineView.setText("在线人数：" + favRoomInfo.getOnlinecnt());
		holder.ridView.setText("房间号：" + favRoomInfo.getRid());
		// Status "cancel" means the room is no longer a favorite, so the label offers to add it.
		// Any other value, including null, offers removal.
		if ("cancel".equals(favRoomInfo.getCollectionstatus())) {
			holder.statusView.setText("  收藏  ");
		} else {
			holder.statusView.setText("取消收藏");
		}
		// CollectionToggleListener and AddCollectionHandler read this position tag to find the
		// row's entry.
		holder.statusView.setTag(position);
		// Listeners are recreated on each bind, so a recycled row never keeps the position of its
		// previous use.
		holder.statusView.setOnClickListener(new CollectionToggleListener(this,
				position));
		convertView.setOnClickListener(new RoomItemClickListener(this, position));
		return convertView;
	}

}
