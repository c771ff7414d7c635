package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

/**
 * Click listener for a cover thumbnail.
 */
class CoverTagClickListenerAlt implements View.OnClickListener {
    private final SingAddCoverActivity singAddCoverActivity;

    CoverTagClickListenerAlt(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    /**
     * Passes the clicked view's tag to the activity.
     */
    @Override
    public void onClick(View view) {
        // Any other tag type throws ClassCastException, and a null tag throws on unboxing.
        singAddCoverActivity.removeThumb((Integer) view.getTag());
    }
}
