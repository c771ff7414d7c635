/*
 * List listener for SquareAboutMoreActivity that ignores pull-to-refresh. Only when the list type
 * is "最新作品" does load-more fetch the next page.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.widget.KuwoListView;

/**
 * Loading more fetches the next page of the newest works, the only paged list here.
 */
class SquareRefreshListener implements KuwoListView.KuwoListViewListener {
	final SquareAboutMoreActivity activity;

	SquareRefreshListener(SquareAboutMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if ("最新作品".equals(activity.type)) {
			// pageIndex rises before the URL is built, so load-more from index 1 requests index 2
			// with pageSize rows.
			activity.pageIndex++;
			activity.loadList(KsingUrls.buildIndexWorksNewUrl(activity.pageIndex, activity.pageSize));
		}
	}
}
