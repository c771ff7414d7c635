/*
 * Hides the soft keyboard when the user starts dragging the friend list; fling, idle and position
 * changes are ignored.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.widget.AbsListView;

class FriendListScrollListener implements AbsListView.OnScrollListener {
    final FriendFindActivity host;

    FriendListScrollListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            host.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
