/*
 * Removes a cover thumbnail on click by passing the view's tag to removeThumb; the tag must be an
 * Integer or the cast throws.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class CoverTagClickListener implements View.OnClickListener {
    final SingAddCoverActivity activity;

    CoverTagClickListener(SingAddCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeThumb((Integer) view.getTag());
    }
}
