/*
 * Hides the view given at construction, not the clicked one. GONE also removes that view from
 * layout, so it gives up its space.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final SingProcessedActivity activity;
    final View view;

    HideViewClickListener(SingProcessedActivity singProcessedActivity,
        View view) {
        activity = singProcessedActivity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
