package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

/**
 * Click listener for updating the main cover image view when a thumbnail is selected. Its tag
 * selects the bitmap in coverBitmaps.
 */
class CoverImageClickListener implements View.OnClickListener {
    private final SingAddCoverActivity singAddCoverActivity;

    CoverImageClickListener(SingAddCoverActivity singAddCoverActivity) {
        this.singAddCoverActivity = singAddCoverActivity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer that is valid for coverBitmaps at click time. A stale tag
        // shows the wrong bitmap or throws.
        singAddCoverActivity.coverPreview.setImageBitmap(singAddCoverActivity.coverBitmaps.get((Integer) view.getTag()));
    }
}
