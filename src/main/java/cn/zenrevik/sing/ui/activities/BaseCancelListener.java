/*
 * Passes a dialog cancel on to the held BaseActivity, so cancelling the dialog still calls
 * onDataReady.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

class BaseCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity ;
    BaseCancelListener(BaseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.onDataReady();
    }
}
