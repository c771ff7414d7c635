/*
 * Handles the result of the cover image download that the service starts. On success or failure it
 * refreshes the playback notification, either with the loaded bitmap or with no image.
 */
package cn.zenrevik.sing.service;

import android.graphics.Bitmap;
import android.view.View;

import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;

class CoverLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

  private final PlayService service;

  CoverLoadListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }

  /**
   * A failed load still shows the notification, passing a null cover so the track info and play
   * state stay visible.
   */
  @Override
  public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    // 提示栏 载入默认图片
    NotificationHelper.getInstance().show(10086, false, service.mtv, null, service.playlist, service.index, service.isPlaying());
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // 提示栏 载入图片
    service.cover = loadedImage;
    // Storing the bitmap on the service first lets notifyUi reuse it later instead of loading the
    // cover again.
    NotificationHelper.getInstance().show(10086, false, service.mtv, service.cover, service.playlist, service.index, service.isPlaying());
  }
}
