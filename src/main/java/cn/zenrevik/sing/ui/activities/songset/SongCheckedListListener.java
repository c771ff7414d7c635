/*
 * Ignores refresh. On load more, it advances the fragment's page counter first and then loads that
 * page.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.widget.KuwoListView;

class SongCheckedListListener implements KuwoListView.KuwoListViewListener {
	SongCheckedFragment fragment;

	SongCheckedListListener(SongCheckedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		fragment.page++;
		fragment.loadPage(fragment.page);
	}
}
