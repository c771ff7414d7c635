/*
 * Ties the host's thumbEnabled flag to the grid's scroll state, and refreshes the adapter when
 * scrolling stops so the grid redraws once motion ends.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridActivity host;

    GridScrollListener(ImageGridActivity host) {
        this.host = host;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // In AbsListView, 1 is SCROLL_STATE_TOUCH_SCROLL and 0 is SCROLL_STATE_IDLE; state 2
        // (fling) changes nothing here.
        if (scrollState == 1) {// 滚动时
            host.thumbEnabled = true;
        } else if (scrollState == 0) {// 停止
            host.thumbEnabled = false;
            // A null adapter is skipped, so an idle event before an adapter is set only clears the
            // flag.
            if (host.adapter != null) {
                host.adapter.notifyDataSetChanged();
            }
        }

    }
}
