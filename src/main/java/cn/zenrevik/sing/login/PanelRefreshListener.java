/*
 * A refresh on the catalog list reloads all three pages through GiftPanel.loadData(false),
 * skipping the catalog cache. Load-more is a no-op since paging is disabled.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

class PanelRefreshListener implements KuwoListViewListener {
    final GiftPanel panel;

    PanelRefreshListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.loadData(false);
    }

    @Override
    public void onLoadMore() {

    }
}
