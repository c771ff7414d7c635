/*
 * Switches the search screen between history mode and typing mode as the text changes. An empty
 * box restores the history, and any text hides it and shows the clear button.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zenrevik.framework.log.Logger;

class RoomSearchTextWatcher implements TextWatcher {
	final RoomSearchActivity activity;

	RoomSearchTextWatcher(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		Logger.debug("SearchActivity", "输入内容后：" + s.toString());
		if (s.toString().length() == 0) {
			// Detaching the adapter clears the old results when the box is emptied, including by
			// RoomSearchClearListener.
			this.activity.resultListView.setAdapter(null);
			this.activity.clearButton.setVisibility(View.INVISIBLE);
			this.activity.historyTitle.setVisibility(View.GONE);
			this.activity.loadSearchHistory();
		} else {
			this.activity.historyTitle.setVisibility(View.GONE);
			this.activity.historyListView.setVisibility(View.GONE);
			this.activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
