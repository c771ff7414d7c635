/*
 * Turns a tap on a row's delete button into the activity's delete dialog for that row, using the
 * position that MyRecentRoomAdapter stored in the button's tag.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

class RecentRoomDeleteClickListener implements View.OnClickListener {
	final MyRecentRoomAdapter adapter;

	RecentRoomDeleteClickListener(MyRecentRoomAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		this.adapter.activity.showDeleteDialog(position);
	}
}
