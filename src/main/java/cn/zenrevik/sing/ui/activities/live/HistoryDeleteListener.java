/*
 * Removes one search-history entry when its delete button is tapped. The entry is dropped from the
 * activity's displayed list by position and from the persisted keyword history by value, then the
 * history is saved and the adapter refreshed.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.context.Config;

/**
 * Listener for delete button in Search History
 */
class HistoryDeleteListener implements View.OnClickListener {
    final RoomSearchHistoryAdapter adapter;
    final int position;
    final String keyword;

    HistoryDeleteListener(RoomSearchHistoryAdapter adapter, int position, String keyword) {
        this.adapter = adapter;
        // The position is the row index fixed when this listener was built, so it has to still
        // match historyList when the click happens.
        this.position = position;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.historyList.remove(position);
        Config.getPersistence().roomSearchHistory.remove(keyword);
        Config.savePersistence();
        adapter.notifyDataSetChanged();
        // Once the last entry is gone, the history view is hidden, but only if that view exists.
        if (adapter.activity.historyList.size() == 0 && adapter.activity.historyListView != null) {
            adapter.notifyDataSetChanged();
            adapter.activity.historyListView.setVisibility(View.INVISIBLE);
        }
    }
}
