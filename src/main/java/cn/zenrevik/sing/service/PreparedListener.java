/*
 * Decides what happens once the player finishes preparing. If the service is already destroyed it
 * releases the player; otherwise it starts playback or holds it paused.
 */
package cn.zenrevik.sing.service;

import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.logic.MediaUrlBuilder;

class PreparedListener implements MediaPlayer.OnPreparedListener {
  final PlayService service;

  PreparedListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (AppContext.DEBUG) {
      LogUtil.log(LogUtil.format("", 1));
    }
    // After onDestroy, the newly prepared player is stopped and released instead of started.
    if (service.released && mp != null) {
      mp.stop();
      mp.release();
    } else {
      if (service.playListener != null) {
        service.playListener.onPrepared(mp);
        // A call that began during preparation leaves resumeAfterCall set, so the track is paused
        // instead of started and the flag is reset.
        if (service.resumeAfterCall) {
          service.resumeAfterCall = false;
          service.pause();
        } else {
          service.resume();
        }
      } else if (!TextUtils.isEmpty(service.currentUrl)) {
        // 视频 未绑定listener不播放
        // 音频 来电时 resumeAfterCall = true
        if (MediaUrlBuilder.getMediaType(service.currentUrl) == 1) {
          // 自动跳到下一首
          service.playNext();
        } else if (service.resumeAfterCall) {
          service.resumeAfterCall = false;
          service.pause();
        } else {
          service.resume();
        }
      }
    }
  }

}
