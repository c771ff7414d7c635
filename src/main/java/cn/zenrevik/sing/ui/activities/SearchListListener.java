/*
 * Handles the result list's load-more callback. Pull-to-refresh does nothing.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.widget.KuwoListView;

class SearchListListener implements KuwoListView.KuwoListViewListener {
    final SearchActivity activity;

    SearchListListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {

    }

    public void onLoadMore() {
        if (activity.noMoreData) {
            activity.listView.setNoDataStatus(true);
            activity.listView.getFooterView().setNoMoreState();
        } else {
            activity.loadingMore = true;
            // The pre-increment stores the next page before the request, so pageIndex 0 asks for
            // page 1.
            activity.requestPage(++activity.pageIndex);
        }
    }
}
