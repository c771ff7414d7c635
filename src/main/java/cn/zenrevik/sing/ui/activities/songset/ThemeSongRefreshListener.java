/*
 * Reloads the activity's billboards when the list is pulled to refresh; load-more does nothing.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class ThemeSongRefreshListener implements KuwoListViewListener {
	final ThemeSongActivity activity;

	ThemeSongRefreshListener(ThemeSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadBillBoards();
	}

	@Override
	public void onLoadMore() {
		
	}

}
