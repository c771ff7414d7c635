/*
 * Close button handler that finishes the transfer activity without submitting anything.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

/**
 * 关闭
 */
class TransferHomeCloseClickListener implements View.OnClickListener {
    final TransferHomeActivity activity;

    TransferHomeCloseClickListener(TransferHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
