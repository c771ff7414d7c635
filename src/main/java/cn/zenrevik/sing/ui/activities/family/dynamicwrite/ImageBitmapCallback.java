/*
 * Receives a bitmap loaded by DDBitmapCacher and puts it into the target ImageView only while the
 * view's tag still equals the path passed as the first extra param; otherwise it logs and drops
 * the bitmap.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageBitmapCallback implements DDBitmapCacher.ImageCallback {
    final ImageBucketAdapter host;

    ImageBitmapCallback(ImageBucketAdapter host) {
        this.host = host;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        // If either is null nothing is drawn; only an error is logged under the adapter's tag.
        if (imageView == null || bitmap == null) {
            Log.e(host.tag, "callback, bmp null");
        } else {
            // only show the bitmap if the view still shows the same path
            String path = (String) params[0];
            // params[0] must be present and a String; a view whose tag now holds another path is
            // left as it is.
            if (path == null || !path.equals((String) imageView.getTag())) {
                Log.e(host.tag, "callback, bmp not match");
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
