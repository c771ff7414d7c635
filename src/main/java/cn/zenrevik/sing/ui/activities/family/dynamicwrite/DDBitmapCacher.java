/*
 * Holds only the callback type; params carry extra values, which the grid adapter fills with the
 * image path.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap loading of the image picker grid; a loaded bitmap comes back through ImageCallback.
 */
class DDBitmapCacher {

    interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
