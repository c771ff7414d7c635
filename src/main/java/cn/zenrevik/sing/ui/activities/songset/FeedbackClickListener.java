/*
 * Click handler that opens UserFeedBackActivity from the owning SongListActivity through
 * ActivityNavigator, whichever view was clicked.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.ui.activities.UserFeedBackActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class FeedbackClickListener implements View.OnClickListener{
	final SongListActivity activity;

	FeedbackClickListener(SongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.open(activity, UserFeedBackActivity.class);

	}
}
