/*
 * Forwards every click on the view it is attached to into SingAddCoverActivity.startCamera and
 * holds no other logic.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class AddCoverTapListener implements View.OnClickListener {
    final SingAddCoverActivity activity;

    AddCoverTapListener(SingAddCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCamera();
    }
}
