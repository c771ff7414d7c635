/*
 * Posted to the UI thread by LocationUtil's constructor; asks for the location permissions on the
 * given activity.
 */
package cn.zenrevik.sing.util;

import android.app.Activity;

class LocationRunnable implements Runnable {
    final LocationUtil locationUtil;
    final Activity activity;

    LocationRunnable(LocationUtil locationUtil, Activity activity) {
        this.locationUtil = locationUtil;
        this.activity = activity;
    }

    @Override
    public void run() {
        locationUtil.requestPermission(activity);
    }
}
