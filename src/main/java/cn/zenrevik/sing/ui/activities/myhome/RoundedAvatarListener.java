/*
 * After an avatar loads, replaces it in its image view with the result of
 * BitmapUtils.toRoundCorner applied with 8.0. A null bitmap or a null view is skipped.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.utils.BitmapUtils;

class RoundedAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final MyHomeAdapter adapter;

    RoundedAvatarListener(MyHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null && view != null) {
            ((ImageView) view).setImageBitmap(BitmapUtils.toRoundCorner(8.0F, bitmap));
        }

    }
}
