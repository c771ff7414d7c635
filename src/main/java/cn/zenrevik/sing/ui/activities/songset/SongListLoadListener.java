/*
 * Pull-to-load-more listener: it advances the activity's offset and page by one each and re-runs
 * onContentReady; refresh is ignored.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.sing.widget.KuwoListView;

class SongListLoadListener implements KuwoListView.KuwoListViewListener {
    final SongListActivity activity;

    SongListLoadListener(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.offset++;
        activity.page++;
        activity.onContentReady();
    }
}
