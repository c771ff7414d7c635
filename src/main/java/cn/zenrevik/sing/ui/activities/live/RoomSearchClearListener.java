/*
 * Clears the search box and hides the history title and the results list.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

class RoomSearchClearListener implements View.OnClickListener {
	final RoomSearchActivity activity;

	RoomSearchClearListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.searchEdit.setText("");
		this.activity.historyTitle.setVisibility(View.GONE);
		this.activity.resultListView.setVisibility(View.INVISIBLE);
	}
}
