/*
 * Updates the counter beside the notice field as text changes. It reads noticeEdit's current text
 * and trims it before counting, so "  hello world!  " shows "12/100".
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.Editable;
import android.text.TextWatcher;

class RoomTitleWatcher implements TextWatcher {
	final LiveRoomInfoActivity activity;

	RoomTitleWatcher(LiveRoomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.timeView.setText(activity.noticeEdit.getText().toString()
				.trim().length() + "/100");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
