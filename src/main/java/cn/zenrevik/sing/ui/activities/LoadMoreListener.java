/*
 * When the list asks for more, it advances the activity's page counter and then loads that page,
 * so page 1 becomes a request for page 2; pull-to-refresh does nothing.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.widget.KuwoListView;

/**
 * 点击加载更多时候
 */
class LoadMoreListener implements KuwoListView.KuwoListViewListener {
	final PlayActivity activity;

	LoadMoreListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadPage(activity.page);
	}
}
