/*
 * Handles the confirm tap on the image grid: it copies the adapter's selected values into the
 * host's selection, stops adding once the selection holds nine, then closes the activity.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmSelectListener implements View.OnClickListener {
    final ImageGridActivity host;

    ConfirmSelectListener(ImageGridActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Takes a snapshot of the map's values, in the map's own iteration order.
        List<Object> mSelectedImage = new ArrayList<>();
        for (Object item : host.adapter.selectedMap.values()) {
            mSelectedImage.add(item);
        }
        // at most 9 images are kept
        for (int i = 0; i < mSelectedImage.size(); i++) {
            // The size is checked on every pass, so images already in the selection count toward
            // the limit: with 7 held and 4 picked, only the first 2 picked are added.
            if (host.getSelection().selectedImages.size() < 9) {
                ((List) host.getSelection().selectedImages).add(mSelectedImage.get(i));
            }
        }
        host.finish();
    }
}
