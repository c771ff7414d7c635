/*
 * Paging listener for the comment list: pull-to-refresh does nothing, while load-more advances the
 * activity's shared page counter and loads that page.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener;

/**
 * 列表刷新监听
 */
class FamilyCommentRefreshListener implements KuwoListViewListener {
    final FamilyCommentActivity activity;

    FamilyCommentRefreshListener(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadComments(activity.page);
    }
}
