/*
 * Listener for the manage button on the session user's own row; it opens the bottom transfer
 * dialog.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class TransferMenuListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    TransferMenuListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showTransferDialog();
    }
}
