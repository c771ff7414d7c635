/*
 * When location permission is granted, creates the location client on the LocationUtil, hands it a
 * new LocationLogListener and starts location; a denial does nothing here.
 */
package cn.zenrevik.sing.util;

import android.app.Activity;

import cn.zenrevik.base.utils.permission.PermissionCallback;

class LocationPermissionCallback extends PermissionCallback {
    final LocationUtil locationUtil;
    final Activity activity;

    LocationPermissionCallback(LocationUtil locationUtil, Activity activity) {
        this.locationUtil = locationUtil;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId) {
        // Both fields are set before startLocation, which configures locationClient and would fail
        // on null.
        locationUtil.locationClient = new com.baidu.location.aa(activity);
        locationUtil.locationListener = new LocationLogListener(locationUtil);
        locationUtil.locationClient.b(locationUtil.locationListener);
        locationUtil.startLocation();
    }

    @Override
    public void onFail(int requestId, String[] permission, int[] grantResult) {
    }
}
