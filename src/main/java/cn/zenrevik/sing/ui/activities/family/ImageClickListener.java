/*
 * Click listener for a work block that reads the Integer row position from the view tag and passes
 * it to showPictures.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final FamilyDynamicAdapter adapter;

    ImageClickListener(FamilyDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.showPictures(position);
    }

}
