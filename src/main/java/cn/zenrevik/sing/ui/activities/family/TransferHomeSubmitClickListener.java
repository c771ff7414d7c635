/*
 * Confirm button handler that delegates to the activity's submitTransfer; it does not read the
 * clicked view.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * 确认
 */
class TransferHomeSubmitClickListener implements View.OnClickListener {
    final TransferHomeActivity activity;

    TransferHomeSubmitClickListener(TransferHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitTransfer();
    }
}
