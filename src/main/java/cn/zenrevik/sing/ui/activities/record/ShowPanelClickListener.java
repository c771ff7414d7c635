/*
 * Forwards every click to the held activity's startCamera, ignoring which view was clicked, so one
 * instance can serve any number of views.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

/**
 * Click listener that opens the camera.
 */
class ShowPanelClickListener implements View.OnClickListener {
    private final SingAddCoverActivity singAddCoverActivity;

    ShowPanelClickListener(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    @Override
    public void onClick(View v) {
        singAddCoverActivity.startCamera();
    }
}
