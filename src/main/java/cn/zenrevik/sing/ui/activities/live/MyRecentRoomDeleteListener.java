/*
 * Confirm handler for deleting one recent-room record, from the persisted history and from the
 * list on screen, at a fixed position.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

import cn.zenrevik.sing.context.Config;

class MyRecentRoomDeleteListener implements DialogInterface.OnClickListener {
	final MyRecentRoomActivity activity;
	final int position;

	MyRecentRoomDeleteListener(MyRecentRoomActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The room is looked up by position before the index removal below; reversing the order
		// would remove a different entry from the persisted history.
		Config.getPersistence().recentRoomHistory
				.remove(this.activity.roomList.get(this.position));
		this.activity.roomList.remove(this.position);
		Config.savePersistence();
		// Once the last record is gone, an empty-state message replaces the list.
		if ((this.activity.roomList != null)
				&& (this.activity.roomList.size() > 0))
			this.activity.adapter.notifyDataSetChanged();
		else
			this.activity.showErrorView("这里什么也没有");
	}
}
