package cn.zenrevik.sing.service;

import android.graphics.Bitmap;
import android.view.View;

import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;

class CoverLoadListener implements com.c.a.b.f.a_2 {

  private final PlayService service;

  CoverLoadListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void b(String imageUri, View view) {
  }

  @Override
  public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
    // 提示栏 载入默认图片
    NotificationHelper.getInstance().show(10086, false, service.mtv, null, service.playlist, service.index, service.isPlaying());
  }

  @Override
  public void a(String imageUri, View view) {
  }

  @Override
  public void a(String imageUri, View view, Bitmap loadedImage) {
    // 提示栏 载入图片
    service.cover = loadedImage;
    NotificationHelper.getInstance().show(10086, false, service.mtv, service.cover, service.playlist, service.index, service.isPlaying());
  }
}
