/*
 * Item-click handler for the search-result list that opens LiveRoomActivity with only the room id.
 * It shifts the list position by one before indexing searchResults.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.util.ActivityNavigator;

class RoomSearchResultItemClickListener implements
		AdapterView.OnItemClickListener {
	final RoomSearchActivity activity;

	RoomSearchResultItemClickListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first row is the list header
		if (position < 1) {
			return;
		}
		// Example: list position 3 becomes index 2, and an index beyond the results does nothing.
		position--;
		if ((this.activity.searchResults != null)
				&& (this.activity.searchResults.size() > position)) {
			FavRoomInfo room = this.activity.searchResults
					.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("rid", room.getRid());
			ActivityNavigator.startActivity(this.activity, LiveRoomActivity.class, bundle);
		}
	}
}
