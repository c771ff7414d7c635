/*
 * Clears the room-search history in persistent storage, saves it, empties the adapter and hides
 * the history list.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.context.Config;

class RoomSearchClearHistoryListener implements View.OnClickListener {
	final RoomSearchActivity activity;

	RoomSearchClearHistoryListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Persistence is saved right after the removal so that the cleared history survives a
		// restart.
		Config.getPersistence().roomSearchHistory.removeAllElements();
		Config.savePersistence();
		this.activity.historyAdapter.clearHistory();
		this.activity.historyListView.setVisibility(View.INVISIBLE);
	}
}
