/*
 * Starts SearchActivity from the fragment's host activity through ActivityNavigator whenever the
 * bound view is clicked.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;
import android.view.View.OnClickListener;

import cn.zenrevik.sing.ui.activities.SearchActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class SearchClickListener implements OnClickListener {
	final SongSetFragment fragment;

	SearchClickListener(SongSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.start(fragment.getActivity(), SearchActivity.class);
	}
}
