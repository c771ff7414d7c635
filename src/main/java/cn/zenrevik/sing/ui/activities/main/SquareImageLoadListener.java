/*
 * Receives image loader callbacks for the square list adapter and acts only when a load completes,
 * replacing the shown image with a copy scaled to one column's width. Start, failure and cancel
 * callbacks do nothing.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;

class SquareImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final SquareAboutMoreAdapter adapter;

    SquareImageLoadListener(SquareAboutMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String id, View arg1) {
    }

    @Override
    public void onLoadingFailed(String id, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
    }

    @Override
    public void onLoadingComplete(String id, View view, Bitmap loadedImage) {
        // Skipped when either the bitmap or the view is missing.
        if (loadedImage != null && view != null) {
            ImageView imageView = (ImageView) view;
            // Target size is a third of the screen width less 4 pixels: a 720-pixel screen gives
            // 236, used for both size arguments.
            int w = AppContext.screenWidth / 3 - 4;
            imageView.setImageBitmap(BitmapUtils.scaleBitmapToWidth(loadedImage, w, w));
        }
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }
}
