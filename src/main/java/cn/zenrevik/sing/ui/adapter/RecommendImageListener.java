/*
 * Handles image load results for recommendation cells. A failed load is retried at the 'o' image
 * size, and a loaded bitmap is scaled to about a third of the screen width before being set on the
 * view. Load start and cancel need no action.
 */
package cn.zenrevik.sing.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class RecommendImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final XiaoKuRecommendAdapter adapter;

    RecommendImageListener(XiaoKuRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // A retry needs a URI to rewrite and an ImageView to load into; anything else is left as
        // the loader shows it.
        if (TextUtils.isEmpty(imageUri) || view == null || !(view instanceof ImageView)) {
            return;
        }
        String url = UrlUtils.withImageSize(imageUri, 'o');
        // The retry is started without a listener, so its own failure does not trigger yet another
        // retry.
        ImageLoader.getInstance().displayImage(url, (ImageView) view, adapter.getDisplayOptions());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || view == null) {
            return;
        }
        ImageView img = (ImageView) view;
        // Three cells share the screen width, less 4 pixels each; a 1080-pixel-wide screen gives
        // 1080 / 3 - 4 = 356.
        int parentWidth = AppContext.screenWidth / 3 - 4;
        // parentWidth is passed as both size arguments.
        Bitmap bitmap = BitmapUtils.scaleBitmapToWidth(loadedImage, parentWidth, parentWidth);
        img.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
