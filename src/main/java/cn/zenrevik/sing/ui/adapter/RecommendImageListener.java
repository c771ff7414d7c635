package cn.zenrevik.sing.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.c.a.b.g_2;

/**
 * Only the failure and completion callbacks do work. The other two are left empty.
 */
class RecommendImageListener implements com.c.a.b.f.a_2 {
    final XiaoKuRecommendAdapter adapter;

    RecommendImageListener(XiaoKuRecommendAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
        // On failure, requests the same URI again with size 'o'. That second request passes no
        // listener.
        if (TextUtils.isEmpty(imageUri) || view == null || !(view instanceof ImageView)) {
            return;
        }
        String url = UrlUtils.withImageSize(imageUri, 'o');
        g_2.a().a(url, (ImageView) view, adapter.getDisplayOptions());
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || view == null) {
            return;
        }
        ImageView img = (ImageView) view;
        // Fits the image to a third of the screen minus 4 px, e.g. 1080 / 3 - 4 = 356.
        int parentWidth = AppContext.screenWidth / 3 - 4;
        Bitmap bitmap = BitmapUtils.scaleBitmapToWidth(loadedImage, parentWidth, parentWidth);
        img.setImageBitmap(bitmap);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
