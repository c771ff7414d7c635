/*
 * Deletes one search history entry on click from both the adapter's list and the persisted
 * history, and removes the list footer once the adapter's list is empty.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.context.Config;

class HistoryDeleteListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;
    final int position;
    final String keyword;

    HistoryDeleteListener(SearchHistoryAdapter adapter, int position, String keyword) {
        this.adapter = adapter;
        this.position = position;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // Removes by index, using the position captured when the row was bound. The persisted copy
        // below is removed by value instead, taking its first match.
        this.adapter.history.remove(position);
        Config.getPersistence().searchHistory.remove(keyword);
        Config.savePersistence();
        // Redrawing makes each row bind again in getView with a fresh listener that holds its new
        // position.
        this.adapter.notifyDataSetChanged();
        if ((this.adapter.history.size() == 0) && (this.adapter.activity.footerView != null)) {
            this.adapter.activity.listView.removeFooterView(this.adapter.activity.footerView);
        }
    }
}
