/*
 * Click listener for the transfer dialog's cancel button; it only dismisses whichever option
 * dialog the adapter currently holds.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    CloseDialogListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dismissOptionDialog();
    }
}
