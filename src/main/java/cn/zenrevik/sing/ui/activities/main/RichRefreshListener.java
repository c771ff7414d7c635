/*
 * Pull-to-refresh handler for RichListFragment: it sets the refreshing flag and calls onRetry
 * unless a refresh is already running; load-more does nothing.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.widget.KuwoListView;

class RichRefreshListener implements KuwoListView.KuwoListViewListener {
	final RichListFragment fragment;

	RichRefreshListener(RichListFragment fragment) {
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
