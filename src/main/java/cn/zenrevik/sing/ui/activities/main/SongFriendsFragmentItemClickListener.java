/*
 * Item click handler for SongFriendsFragment's list that opens the works player at the tapped
 * work, passing the whole list of work ids.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * Plays the feed's works from the tapped one; list position 0 is the refresh header.
 */
class SongFriendsFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final SongFriendsFragment fragment;

	SongFriendsFragmentItemClickListener(SongFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header row, so position p maps to work p - 1: tapping the first work
		// (position 1) opens index 0. Positions past getCount(), such as a footer, are ignored.
		if (fragment.adapter != null && position >= 1 && position <= fragment.adapter.getCount()) {
			ActivityNavigator.openWorks(fragment.getActivity(), fragment.adapter.getWorkIds(), position - 1, "friend");
		}
	}
}
