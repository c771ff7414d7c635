/*
 * Shows a thumbnail's bitmap in the large cover preview; the clicked view's Integer tag is the key
 * passed to coverBitmaps.get, so each thumbnail must be tagged to match its bitmap there.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class CoverThumbClickListener implements View.OnClickListener {
    final SingAddCoverActivity activity;

    CoverThumbClickListener(SingAddCoverActivity singaddcoveractivity) {
        this.activity = singaddcoveractivity;
    }

    @Override
    public void onClick(View view) {
        activity.coverPreview.setImageBitmap(activity.coverBitmaps.get((Integer) view.getTag()));
    }
}
