/*
 * Starts a work list reload on pull to refresh. It sets the fragment's isRefreshing flag first, so
 * further pulls do nothing until that flag is cleared. Load-more does nothing.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.widget.KuwoListView;

class WorkListListViewListener implements KuwoListView.KuwoListViewListener {
    final WorkListFragment fragment;

    WorkListListViewListener(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.isRefreshing) {
            fragment.isRefreshing = true;
            fragment.loadWorkList(true);
        }
    }

    @Override
    public void onLoadMore() {
    }
}
