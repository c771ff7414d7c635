/*
 * Item click handler for SongFriendsActivity's list that opens the works player at the tapped
 * work, passing all work ids.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * Plays the feed's works from the tapped one; list position 0 is the refresh header.
 */
class SongFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final SongFriendsActivity activity;

	SongFriendsItemClickListener(SongFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header takes position 0, so position 3 opens work index 2; positions past getCount()
		// are ignored.
		if (activity.adapter != null && position >= 1 && position <= activity.adapter.getCount()) {
			ActivityNavigator.openWorks(activity, activity.adapter.getWorkIds(), position - 1, "friend");
		}
	}
}
