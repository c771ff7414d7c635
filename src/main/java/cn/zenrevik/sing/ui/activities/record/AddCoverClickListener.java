/*
 * Click listener that forwards each tap on its view to the owning add-cover activity's startCamera
 * and keeps no other state.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class AddCoverClickListener implements View.OnClickListener {
    final SingAddCoverActivity activity;

    AddCoverClickListener(SingAddCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCamera();
    }
}
