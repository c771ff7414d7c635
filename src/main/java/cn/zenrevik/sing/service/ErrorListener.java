/*
 * On a player error, tells the bound listener, then stops playback, reports it and releases the
 * player.
 */
package cn.zenrevik.sing.service;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

  final PlayService service;

  ErrorListener(PlayService service) {
    this.service = service;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (service.playListener != null) {
      service.playListener.playError(mp, what, extra);
    }
    service.stopAndReport();
    // Under the MediaPlayer contract, false means the error was not handled.
    return false;
  }

}
