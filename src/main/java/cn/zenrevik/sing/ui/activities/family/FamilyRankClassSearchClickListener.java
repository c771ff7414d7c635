/*
 * Click handler that opens the family search screen from the ranking class activity; it does not
 * inspect the clicked view.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * 搜索家族点击事件
 */
class FamilyRankClassSearchClickListener implements View.OnClickListener {
    final FamilyRankClassActivity activity;

    FamilyRankClassSearchClickListener(FamilyRankClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //搜索家族
        ActivityNavigator.open(activity, FamilySearchActivity.class);
    }
}
