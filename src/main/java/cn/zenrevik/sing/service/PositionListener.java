/*
 * Forwards position ticks to the bound listener and sends the play-count log once playback passes
 * 30 seconds.
 */
package cn.zenrevik.sing.service;

import cn.zenrevik.sing.logic.media.OnPositionChangedListener;

class PositionListener implements OnPositionChangedListener {

  final PlayService service;

  PositionListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onPositionChanged(long pos) {
    if (service.playListener != null) {
      service.playListener.onPositionChanged(pos);
    }
    if (service.mtv != null && !service.mtv.isSendLog) {
      // 当播放时间超过30s时再发送状态
      if (service.getDuration() > 30 * 1000 && pos > 30 * 1000) {
        service.sendPlayLog();
      }
    }
  }
}
