package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

/**
 * 刷新监听
 */
class FamilyRankRefreshListener implements KuwoListViewListener {
    final FamilyRankFragment fragment;

    FamilyRankRefreshListener(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The loading flag drops a refresh while one is running. It is set before loadRanking
        // starts.
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.loadRanking(true);
        }
    }

    @Override
    public void onLoadMore() {
    }
}
