/*
 * Turns the notification's button broadcasts into service calls: previous track, next track,
 * play/pause toggle and app exit.
 */
package cn.zenrevik.sing.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;

class NotifyReceiver extends BroadcastReceiver {

  private final PlayService service;

  NotifyReceiver(PlayService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (PlayService.NOTIFICATION_PRE.equals(action)) {
      // The notification is cancelled only when the track actually changed. At either end of the
      // playlist the call shows a toast and returns false, so the notification stays.
      // WorkInfoCallback shows it again once the new track's info arrives.
      if (service.playPrevious()) {
        NotificationHelper.getInstance().cancel(10086);
      }
    } else if (PlayService.NOTIFICATION_NEXT.equals(action)) {
      if (service.playNext()) {
        NotificationHelper.getInstance().cancel(10086);
      }
    } else if (PlayService.NOTIFICATION_PAUSE.equals(action)) {
      service.togglePlayPause();
    } else if (PlayService.NOTIFICATION_EXIT.equals(action)) {
      ((App) service.getApplication()).exitApp();
    }
  }
}
