/*
 * Pull-to-refresh handler for SongFriendsActivity. Unlike the fragment version it calls
 * onContentReady rather than onRetry, and the refreshing flag blocks overlapping pulls.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.widget.KuwoListView;

/**
 * Pull-to-refresh asks the server again; the feed has no further pages.
 */
class SongFriendsRefreshListener implements KuwoListView.KuwoListViewListener {
	final SongFriendsActivity activity;

	SongFriendsRefreshListener(SongFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.onContentReady();
		}
	}

	@Override
	public void onLoadMore() {
	}
}
