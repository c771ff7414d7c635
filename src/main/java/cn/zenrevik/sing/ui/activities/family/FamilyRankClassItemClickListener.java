/*
 * Opens the home page of the tapped family in the ranking class list.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.Family;

/**
 * 列表点击事件
 */
class FamilyRankClassItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyRankClassActivity activity;

    FamilyRankClassItemClickListener(FamilyRankClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions run one ahead of the families indexes: position 0 is ignored, position 3
        // opens families.get(2), and an index past the end of the list is ignored.
        if(i >= 1) {
            i = i - 1;
            //进入家族主页
            if(activity.families != null && i < activity.families.size()) {
                Family family = activity.families.get(i);
                activity.openFamilyHome(family.getFid());
            }
        }
    }
}
