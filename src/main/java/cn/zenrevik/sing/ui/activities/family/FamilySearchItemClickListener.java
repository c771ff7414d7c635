/*
 * Opens the home page of a tapped search result.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果列表点击事件
 */
class FamilySearchItemClickListener implements AdapterView.OnItemClickListener {
    final FamilySearchActivity activity;

    FamilySearchItemClickListener(FamilySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is ignored, and position n opens families entry n-1, e.g. position 1 opens
        // the first result.
        if (i >= 1) {
            activity.openFamilyHome(activity.families.get(i - 1).getId());
        }
    }
}
