package cn.zenrevik.sing.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

  /**
   * A synchronized list, so single contains and add calls from different threads do not corrupt
   * it.
   */
  final List<String> loadingUris = Collections.synchronizedList(new LinkedList<String>());

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      ImageView imageView = (ImageView) view;
      // The first load of a URI goes through FadeInBitmapDisplayer.animate with 500. Later loads of the same
      // URI set the bitmap directly.
      boolean firstDisplay = !loadingUris.contains(imageUri);
      if (firstDisplay) {
        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
        loadingUris.add(imageUri);
      } else {
        imageView.setImageBitmap(loadedImage);
      }
    }
  }
}
