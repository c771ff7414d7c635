/*
 * Image-loading listener that plays a 500 ms fade on an image the first time its URL finishes
 * loading. It records each such URL in a shared list, so later loads of the same image appear
 * without the animation.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final FansRankAdapter host;

    FadeInImageListener(FansRankAdapter host) {
        this.host = host;
    }

    /**
     * Synchronized because completion callbacks can come from many image requests. It holds every
     * URL faded so far, and nothing here removes entries.
     */
    List<String> displayedUrls = Collections.synchronizedList(new LinkedList());

    // Fades an image in only the first time its URL is shown
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        boolean firstTime;
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            // A null bitmap skips all of this, so a failed load is not recorded and can still fade
            // on a later success.
            if (!this.displayedUrls.contains(imageUri)) {
                firstTime = true;
            } else {
                firstTime = false;
            }

            if (firstTime) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                this.displayedUrls.add(imageUri);
            }
        }

    }
}
