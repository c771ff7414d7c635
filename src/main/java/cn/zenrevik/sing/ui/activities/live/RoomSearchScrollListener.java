/*
 * Hides the soft keyboard whenever the list's scroll state changes, so scrolling the results
 * closes the keyboard.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class RoomSearchScrollListener implements AbsListView.OnScrollListener {
	final RoomSearchActivity activity;

	RoomSearchScrollListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Unused; only scroll-state changes matter here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.activity.searchEdit
						.getWindowToken(), 0);
	}
}
