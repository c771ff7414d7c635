/*
 * On click, calls openRankClass on the owning FamilyAdapter's fragment with the title 7日热门家族 and
 * the value 8.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class HotFamily7ClickListener implements View.OnClickListener {
    HotFamily7ClickListener(FamilyAdapter this$) {
        owner = this$;
    }

    final FamilyAdapter owner;

    @Override
    public void onClick(View v) {
        owner.fragment.openRankClass("7日热门家族", 8);
    }
}
