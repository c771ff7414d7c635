/*
 * Starts a reload of the game list on pull-to-refresh; loading more does nothing.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.widget.KuwoListView;

class GameListRefreshListener implements KuwoListView.KuwoListViewListener {
    final GameNowAndOverFragment fragment;

    GameListRefreshListener(GameNowAndOverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // isLoading is set before onRetry, so another pull while it is still true is ignored.
        if (!fragment.isLoading) {
            fragment.isLoading = true;
            fragment.onRetry();
        }
    }
}
