/*
 * Hides the soft keyboard as soon as the user starts dragging the result list.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 搜索结果列表滚动监听器
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the finger-driven scroll state hides it; the fling and idle states fall
            // through.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                InputMethodManager imm = (InputMethodManager) this.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Left empty, because the scroll position plays no part here.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
