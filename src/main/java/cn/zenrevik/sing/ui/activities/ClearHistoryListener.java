/*
 * Wipes the whole search history on click. The persisted copy is emptied and saved first, then the
 * on-screen list is cleared and its controls are hidden.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.context.Config;

/**
 * 清空历史按钮点击监听器
 */
class ClearHistoryListener implements View.OnClickListener {
    final SearchActivity activity;
    final ImageView clearButton;
    final TextView historyLabel;

    ClearHistoryListener(SearchActivity activity, ImageView clearButton, TextView historyLabel) {
        this.activity = activity;
        this.clearButton = clearButton;
        this.historyLabel = historyLabel;
    }

    @Override
    public void onClick(View v) {
        // removeAllElements empties the stored collection in place, and savePersistence then
        // writes that empty state.
        Config.getPersistence().searchHistory.removeAllElements();
        Config.savePersistence();
        activity.historyAdapter.clearItems();
        //完全清空之后，去掉相关组件
        clearButton.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so the label and button stop taking layout space once
        // nothing is left to show.
        historyLabel.setVisibility(View.GONE);
    }
}
