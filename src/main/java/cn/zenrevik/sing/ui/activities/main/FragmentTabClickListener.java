/*
 * Click handler for SongFriendsFragment that hides its bottom bar when the loading_layout or
 * song_friends view is clicked, and ignores every other view id.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.R;

/**
 * The backdrop and this page's own tab close the bottom bar.
 */
class FragmentTabClickListener implements View.OnClickListener {
	final SongFriendsFragment fragment;

	FragmentTabClickListener(SongFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loading_layout:
			case R.id.song_friends:
				fragment.toggleBottomBar(false);
				break;
			default:
				break;
		}
	}
}
