/*
 * Re-runs a past search when its history row is tapped. It hides the keyboard, puts the keyword in
 * the search box, resets paging and the result list, and requests the first page of 20.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final String keyword;

    HistoryItemClickListener(SearchHistoryAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // With tipEnabled off, SearchTextWatcher skips the tip fetch that the setText call below
        // would otherwise start. It is switched back on after the search call.
        this.adapter.activity.tipEnabled = false;
        InputMethodManager imm = (InputMethodManager) this.adapter.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.adapter.activity.searchEdit.getWindowToken(), 0);
        this.adapter.activity.searchEdit.setText(keyword);
        this.adapter.activity.searchEdit.setSelection(keyword.length());
        this.adapter.activity.musicList.clear();
        // Clearing noMoreData and pageIndex restarts paging for the new keyword, so the next
        // load-more asks for page 1.
        this.adapter.activity.noMoreData = false;
        this.adapter.activity.pageIndex = 0;
        this.adapter.activity.search(keyword, 0, 20);
        this.adapter.activity.tipEnabled = true;
    }
}
