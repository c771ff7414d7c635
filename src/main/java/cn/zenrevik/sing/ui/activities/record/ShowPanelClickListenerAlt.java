/*
 * Behaves like ShowPanelClickListener: each click, whatever the view, calls startCamera on the
 * activity given at construction.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

/**
 * Click listener that opens the camera.
 */
class ShowPanelClickListenerAlt implements View.OnClickListener {
    private final SingAddCoverActivity singAddCoverActivity;

    ShowPanelClickListenerAlt(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    @Override
    public void onClick(View v) {
        singAddCoverActivity.startCamera();
    }
}
