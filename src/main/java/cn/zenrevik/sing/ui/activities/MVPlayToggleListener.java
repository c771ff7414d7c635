/*
 * Click handler that passes every click, whichever view it comes from, to the MV activity's
 * togglePlayPause.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * 按键点击事件
 * 
 * 
 */
class MVPlayToggleListener implements View.OnClickListener {

    final MVPlayActivity activity;

    MVPlayToggleListener(MVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayPause();
    }
}
