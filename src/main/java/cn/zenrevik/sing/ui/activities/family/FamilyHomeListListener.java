/*
 * Pages the family home list: refresh does nothing, and each load-more gesture increases the
 * activity's page before calling onContentReady to load it.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.widget.KuwoListView;

class FamilyHomeListListener implements KuwoListView.KuwoListViewListener {
    final FamilyHomeActivity activity;

    FamilyHomeListListener(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        this.activity.increasePage();
        this.activity.onContentReady();
    }
}
