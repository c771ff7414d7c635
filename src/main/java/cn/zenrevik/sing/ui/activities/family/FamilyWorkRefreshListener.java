/*
 * Pull-to-refresh calls the fragment's fetchWork with true; load-more does nothing, so the works
 * list is not paged from here.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

/**
 * 刷新监听
 */
class FamilyWorkRefreshListener implements KuwoListViewListener {
    final FamilyWorkFragment fragment;

    FamilyWorkRefreshListener(FamilyWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchWork(true);
    }

    @Override
    public void onLoadMore() {
    }
}
