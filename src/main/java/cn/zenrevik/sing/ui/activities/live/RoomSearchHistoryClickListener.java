/*
 * Fills the search box with a tapped history keyword after hiding the soft keyboard. The cursor
 * goes to the end of the text, for example position 5 for a five-character word.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RoomSearchHistoryClickListener implements View.OnClickListener {
	final RoomSearchHistoryAdapter adapter;
	final String keyword;

	RoomSearchHistoryClickListener(RoomSearchHistoryAdapter adapter,
			String keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	public void onClick(View v) {
		((InputMethodManager) this.adapter.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.adapter.activity.searchEdit
						.getWindowToken(), 0);
		this.adapter.activity.searchEdit.setText(this.keyword);
		// Placing the cursor at the keyword's length leaves it after the last character.
		this.adapter.activity.searchEdit.setSelection(this.keyword.length());
	}
}
