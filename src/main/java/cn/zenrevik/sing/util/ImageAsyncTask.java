/*
 * Decodes a local image file into a bitmap off the main thread and saves an encoded copy through
 * ImageCache. Back on the main thread, it puts the bitmap in ImageCache and hands the cached copy
 * to the callback. setCallback must be called before execute for onPreImageLoad to fire.
 */
package cn.zenrevik.sing.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;

public class ImageAsyncTask extends AsyncTask<Object, Integer, Bitmap> {

  private ImageAsyncTaskCallback callback;
  /**
   * Written in decodeImage on the worker thread and read in onBitmapReady after it.
   */
  private String imageUrl;

  public void setCallback(ImageAsyncTaskCallback callback) {
    this.callback = callback;
  }

  @Override
  protected Bitmap doInBackground(Object... params) {
    return decodeImage(params);
  }

  @Override
  protected void onPostExecute(Bitmap result) {
    onBitmapReady(result);
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    reportProgress(values);
  }

  @Override
  protected void onPreExecute() {
    if (callback != null) {
      callback.onPreImageLoad();
    }
    super.onPreExecute();
  }

  /**
   * Expects params in this order: url String, file path String, then max width and max height as
   * Integers. A null decode returns early without saving.
   */
  protected Bitmap decodeImage(Object... params) {
    Bitmap bitmap = null;
    try {
      String url = (String) params[0];
      String path = (String) params[1];
      int maxWidth = (Integer) params[2];
      int maxHeight = (Integer) params[3];

      imageUrl = url;
      bitmap = ImageCache.decodeFile(path, maxWidth, maxHeight);
      if (bitmap == null) {
        return null;
      }
      ImageCache.save(url, ImageCache.encode(bitmap));

    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  protected void reportProgress(Integer... values) {
    super.onProgressUpdate(values);
  }

  protected void onBitmapReady(final Bitmap bitmap) {
    ImageCache.put(imageUrl, bitmap);
    // The callback gets what the cache returns for the URL, and is skipped when that is null.
    Bitmap pic = ImageCache.get(imageUrl);
    if (pic != null && callback != null) {
      callback.onPostImageLoad(pic, imageUrl);
    }
    super.onPostExecute(bitmap);
  }

  public interface ImageAsyncTaskCallback {
    void onPreImageLoad();
    void onPostImageLoad(Bitmap image, String bmpUrl);
  }
}
