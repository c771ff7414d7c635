/*
 * Binder returned by the service's onBind; clients hand their play listener through it and get the
 * service itself back.
 */
package cn.zenrevik.sing.service;

import android.os.Binder;

public class PlayBinder extends Binder {
  final PlayService service;

  public PlayBinder(PlayService service){
    this.service = service;
  }
    public PlayService bindListener(PlayService.PlayListener playListener) {
        // A null listener leaves any existing one in place.
        if (playListener != null) {
          service.playListener = playListener;
        }
        return service;
    }
}
