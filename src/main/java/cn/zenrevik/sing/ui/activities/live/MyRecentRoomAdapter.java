/*
 * Shows the persisted recent-room history held in the activity's roomList as list rows. Each row
 * shows the logo, name, online count and room id, plus a delete action. Row views are recycled
 * through a RecentRoomViewHolder stored in the view tag. Delete taps go to the activity's
 * confirmation dialog by row position, and row taps open LiveRoomActivity.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MyRecentRoomAdapter extends BaseAdapter {
	final MyRecentRoomActivity activity;
	private ImageLoadingListener imageLoader;

	MyRecentRoomAdapter(MyRecentRoomActivity activity) {
		this.activity = activity;
		// Built once from the activity's display options and passed as the loading listener for
		// every logo request.
		this.imageLoader = ImageDisplayerFactory
				.createDisplayer(activity.displayOptions);
	}

	public int getCount() {
		return activity.roomList.size();
	}

	/**
	 * Rows are read straight from activity.roomList by the click listeners, so no item object or
	 * id is supplied.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RecentRoomViewHolder recentRoomViewHolder;
		// Views are found only when a row is inflated, and recycled rows reuse the cached holder.
		if (convertView == null) {
			recentRoomViewHolder = new RecentRoomViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_live_room, null);
			recentRoomViewHolder.logoView = ((ImageView) convertView
					.findViewById(R.id.iv_room_logo));
			recentRoomViewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.tv_room_name));
			recentRoomViewHolder.onlineCountView = ((TextView) convertView
					.findViewById(R.id.tv_room_onlinecnt));
			recentRoomViewHolder.roomIdView = ((TextView) convertView
					.findViewById(R.id.tv_room_id));
			recentRoomViewHolder.deleteView = ((TextView) convertView
					.findViewById(R.id.tv_un_collection));
			convertView.setTag(recentRoomViewHolder);
		} else {
			recentRoomViewHolder = (RecentRoomViewHolder) convertView
					.getTag();
		}

		FavRoomInfo room = this.activity.roomList.get(position);
		recentRoomViewHolder.nameView.setText(room.getRname());
		recentRoomViewHolder.onlineCountView.setText("在线人数："
				+ room.getOnlinecnt());
		recentRoomViewHolder.roomIdView.setText("房间号：" + room.getRid());
		recentRoomViewHolder.deleteView.setText("删除记录");
		// The delete button carries the current position in its tag, and
		// RecentRoomDeleteClickListener reads it back; it is reset on every bind because recycled
		// rows change position.
		recentRoomViewHolder.deleteView.setTag(Integer.valueOf(position));
		String logoUrl = UrlUtils.withImageSize(room.getLogo(), 's');
		this.activity.imageLoader.displayImage(logoUrl, recentRoomViewHolder.logoView,
				this.activity.displayOptions, this.imageLoader);
		recentRoomViewHolder.deleteView
				.setOnClickListener(new RecentRoomDeleteClickListener(this));
		// A new listener holding this position is attached on each bind, so a recycled row never
		// opens the room of its previous position.
		convertView.setOnClickListener(new RecentRoomItemClickListener(this,
				position));
		return convertView;
	}
}
