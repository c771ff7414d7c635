/*
 * Handles a row's operate button by copying the row position stored in the button's tag into
 * selectedPosition, then opening the member option dialog that reads it.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class ManageMemberListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    ManageMemberListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = (Integer) v.getTag();
        adapter.showMemberOptionDialog();
    }
}
