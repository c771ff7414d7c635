package cn.zenrevik.sing.util;

import android.graphics.Bitmap;

/**
 * onPostImageLoad is called only with a non-null cached bitmap.
 */
public interface ImageAsyncTask$ImageAsyncTaskCallback {
  void onPreImageLoad();
  void onPostImageLoad(Bitmap image, String bmpUrl);

}
