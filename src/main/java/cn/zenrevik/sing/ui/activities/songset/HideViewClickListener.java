/*
 * Click handler that hides a captured view and, when the activity has an app object, clears its
 * current Kge by setting it to null.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;

import cn.zenrevik.sing.bean.Kge;

class HideViewClickListener implements View.OnClickListener {
    private final SongMainActivity activity;
    private final View view;

    HideViewClickListener(SongMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View clickedView) {
        this.view.setVisibility(View.GONE);
        if(this.activity.app != null) {
            this.activity.app.setKge((Kge) null);
        }

    }
}
