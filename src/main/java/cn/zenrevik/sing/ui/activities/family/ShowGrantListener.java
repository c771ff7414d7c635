/*
 * Grant option of the transfer dialog: it closes that dialog, then opens the grant dialog for the
 * member at selectedPosition.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class ShowGrantListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    ShowGrantListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dismissOptionDialog();
        adapter.showGradeDialog();
    }
}
