/*
 * Turns the system broadcast that closes dialogs into home-key callbacks on the listener held by a
 * HomeListener. The broadcast's "reason" extra picks the callback. "homekey" maps to a short
 * press, "recentapps" maps to a long press or the app-switch key, and any other reason is ignored.
 */
package cn.zenrevik.sing.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeKeyReceiver extends BroadcastReceiver {
    final String homeKeyReason;
    final String recentAppsReason;
    final String globalActionsReason;
    final String reasonKey;
    final HomeListener home;

    HomeKeyReceiver(HomeListener homeListener) {
        this.home = homeListener;
        reasonKey = "reason";
        globalActionsReason = "globalactions";
        recentAppsReason = "recentapps";
        homeKeyReason = "homekey";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra(reasonKey);

            // The listener is read from the HomeListener on every broadcast. If the reason extra
            // is missing or no listener is set, the event is dropped.
            if (reason != null && home.homeKeyListener != null) {
                if (reason.equals(homeKeyReason)) {
                    // 短按Home键
                    home.homeKeyListener.onHomePressed();
                } else if (reason.equals(recentAppsReason)) {
                    // 长按Home键 或者 activity切换键
                    home.homeKeyListener.onHomeLongPressed();
                }
            }
        }
    }
}
