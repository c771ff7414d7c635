/*
 * Clear button handler that empties the activity's search input; it does not start a new search.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * 清除文本按钮
 */
class FamilySearchClearClickListener implements View.OnClickListener {
    final FamilySearchActivity activity;

    FamilySearchClearClickListener(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
