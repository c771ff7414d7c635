/*
 * Runs a room search on submit. It hides the keyboard and trims the keyword, then either shows a
 * toast for empty input or saves the keyword to history and sends an async GET. The response
 * handler receives this listener so that it can reach the activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

class RoomSearchSubmitListener implements View.OnClickListener {
	final RoomSearchActivity activity;

	RoomSearchSubmitListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.activity.searchEdit
						.getWindowToken(), 0);
		String keyword = this.activity.searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			// History is saved before the request, so the keyword is kept even if the search
			// fails.
			this.activity.saveSearchHistory(keyword);
			NetworkRequestUtil.getAsync(
					KsingUrls.buildSearchRoomUrl(keyword),
					this.activity,
					new RoomSearchResponseHandler(this));
		} else {
			ToastUtils.showShortText("您还没有输入内容!");
		}
	}
}
