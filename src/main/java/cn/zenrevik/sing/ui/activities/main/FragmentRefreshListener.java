/*
 * Pull-to-refresh handler for SongFriendsFragment. The refreshing flag stops a second pull from
 * calling onRetry while one is running, and load-more is empty.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.widget.KuwoListView;

/**
 * Pull-to-refresh asks the server again; the feed has no further pages.
 */
class FragmentRefreshListener implements KuwoListView.KuwoListViewListener {
	final SongFriendsFragment fragment;

	FragmentRefreshListener(SongFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!fragment.refreshing) {
			fragment.refreshing = true;
			fragment.onRetry();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
