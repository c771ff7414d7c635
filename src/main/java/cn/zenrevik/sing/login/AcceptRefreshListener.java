/*
 * Routes a refresh gesture on the received-gifts list to GiftPanel.loadAcceptGifts without first
 * reading the cache. Load-more does nothing because paging is disabled on that list.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class AcceptRefreshListener implements KuwoListViewListener {
    final GiftPanel panel;

    AcceptRefreshListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.loadAcceptGifts(false);
    }

    @Override
    public void onLoadMore() {

    }
}
