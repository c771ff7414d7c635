/*
 * Dismisses the activity's action dialog whenever the view it is attached to is tapped.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class FamilyHomeMaskClickListener implements View.OnClickListener {

    final FamilyHomeActivity activity;

    FamilyHomeMaskClickListener(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissActionDialog();
    }

}
