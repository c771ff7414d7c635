/*
 * Opens a ranked user's home page when that user's badge image is tapped. The adapter creates one
 * listener per image and gives it the row's user list.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.family.FansContrbute;

import java.util.List;

class FansContributeClickListener implements View.OnClickListener {
    final FamilyRankAdapter adapter;
    final List items;

    FansContributeClickListener(FamilyRankAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the user's index in getView. The uid is turned into a string by
        // concatenation, and the name and picture come from the same entry.
        int position = (Integer) v.getTag();
        this.adapter.activity.openMyHome("" + ((FansContrbute) items.get(position)).getUid(),
                        ((FansContrbute) items.get(position)).getUname(),
                        ((FansContrbute) items.get(position)).getUpic());
    }
}
