/*
 * On click, calls openRankClass on the owning FamilyAdapter's fragment with the title 24小时热门家族 and
 * the value 7.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class HotFamily24ClickListener implements View.OnClickListener {
    HotFamily24ClickListener(FamilyAdapter this$) {
        owner = this$;
    }

    final FamilyAdapter owner;

    @Override
    public void onClick(View v) {
        owner.fragment.openRankClass("24小时热门家族", 7);
    }
}
