/*
 * Forwards buffering progress from the media player to the service's bound play listener, and does
 * nothing when no listener is bound.
 */
package cn.zenrevik.sing.service;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

  final PlayService service;

  BufferingListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    if (service.playListener != null) {
      service.playListener.onBufferingUpdate(mp, percent);
    }
  }
}
