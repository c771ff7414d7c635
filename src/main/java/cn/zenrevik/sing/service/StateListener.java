/*
 * Mirrors player state changes into the service's state field, then notifies the play listener and
 * then the main listener. With no play listener bound, it also drives playback itself: resuming,
 * skipping, advancing or looping.
 */
package cn.zenrevik.sing.service;

import android.text.TextUtils;

import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;

/**
 * 1.默认播放完成后播放下一曲
 * 2.如果没有绑定监听则恢复播放
 */
class StateListener implements OnStateChangedListener {

  final PlayService service;

  StateListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onStateChanged(PlayerState playerState) {
    System.out.println("onStateChanged " + playerState);
    if (playerState == PlayerState.Pause) {
      service.state = service.STATE_PAUSED;
    } else if (playerState == PlayerState.Active) {
      service.state = service.STATE_PLAYING;
      if (service.playListener == null) {
        // On Active with no listener, media type 1 URLs are stopped and skipped to the next track,
        // other URLs are resumed, and an empty URL stops playback.
        if (!TextUtils.isEmpty(service.currentUrl)) {
          if (MediaUrlBuilder.getMediaType(service.currentUrl) == 1) {
            // video mute continue...
            service.stopAndReport();
            service.playNext();
          } else {
            service.resume();
          }
        } else {
          service.stopAndReport();
        }
      }
    } else if (playerState == PlayerState.Complete) {
      service.state = service.STATE_COMPLETE;
      if (service.playListener == null) {
        // repeatMode 0 moves on through the playlist; any other value seeks to 0, and seek then
        // restarts the track.
        if (service.repeatMode == 0) {
          service.playNext();
        } else {
          service.seek(0);
        }
      }
    } else {
      service.state = service.STATE_STOPPED;
    }
    // Both listeners are notified after the service's own state and any auto-advance have been
    // handled.
    if (service.playListener != null) {
      service.playListener.onStateChanged(playerState);
    }
    if (service.mainListener != null) {
      service.mainListener.onStateChanged(playerState);
    }
  }
}
