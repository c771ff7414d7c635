/*
 * Pages the bonus history list: pull-to-refresh is ignored, and each load-more gesture advances
 * the activity's page counter before asking it to load content again.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.widget.KuwoListView;

class BounsHistoryListener implements KuwoListView.KuwoListViewListener {

    final FamilyBounsHistoryActivity activity;

    BounsHistoryListener(FamilyBounsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.onContentReady();
    }

}
