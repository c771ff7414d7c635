/*
 * Dismisses the activity's action dialog on a tap; its behavior matches the mask listener.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class FamilyHomeOverlayClickListener implements View.OnClickListener {

    final FamilyHomeActivity activity;

    FamilyHomeOverlayClickListener(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissActionDialog();
    }

}
