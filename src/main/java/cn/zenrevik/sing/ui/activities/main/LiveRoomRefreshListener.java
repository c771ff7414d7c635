package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.widget.KuwoListView;

class LiveRoomRefreshListener implements KuwoListView.KuwoListViewListener {

    final LiveRoomFragment fragment;

    LiveRoomRefreshListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set before onRetry() so that LiveRoomListCallback.onStart skips stopping the refresh during a
        // pull-to-refresh.
        fragment.loading = true;
        fragment.onRetry();
    }

    @Override
    public void onLoadMore() {
    }
}
