/*
 * Passes every click on its view to the activity's onPlayClicked.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

class SingleSonglistRefreshClickListener implements View.OnClickListener {
	SingleSonglistActivity activity;

	SingleSonglistRefreshClickListener(SingleSonglistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onPlayClicked();
	}
}
