/*
 * Search button handler that delegates to the activity's search method; it does not read the
 * clicked view.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * 搜索按钮
 */
class FamilySearchClickListener implements View.OnClickListener {
    final FamilySearchActivity activity;

    FamilySearchClickListener(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //搜索家族
        activity.search();
    }
}
