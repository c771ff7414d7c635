/*
 * List pull listener: refresh does nothing, and load more raises the page by one and requests that
 * page of recommended users.
 */
package cn.zenrevik.sing.ui.activities.friends;

import cn.zenrevik.sing.widget.KuwoListView;

class PullLoadListener implements KuwoListView.KuwoListViewListener {
    final FriendFindActivity host;

    PullLoadListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        host.page++;
        host.onContentReady();
    }
}
