/*
 * Asks for coarse and fine location permission on the UI thread as soon as it is built. On a
 * grant, LocationPermissionCallback fills locationClient and locationListener and calls
 * startLocation.
 */
package cn.zenrevik.sing.util;

import android.Manifest;
import android.app.Activity;

import cn.zenrevik.base.utils.permission.handler.PermissionDeniedHandler;

public class LocationUtil {

    LocationLogListener locationListener;
    GetLBSSuccListener listener;

    public LocationUtil(Activity activity, GetLBSSuccListener listener) {
        this.listener = listener;
        activity.runOnUiThread(new LocationRunnable(this, activity));
    }

    final void requestPermission(Activity activity) {
        // The request runs through PermissionManager with a denial handler bound to the same
        // activity.
        cn.zenrevik.base.utils.permission.PermissionManager.request(activity, 2,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new LocationPermissionCallback(this, activity),
                new PermissionDeniedHandler(activity));
    }

    /**
     * configureOption dereferences locationClient before the null check below, so this must only
     * run once the client is set.
     */
    final void startLocation() {
        configureOption();
        if (locationClient != null) {
            locationClient.b();
        }
    }

    private void configureOption() {
        com.baidu.location.ad option = new com.baidu.location.ad();
        option.a(com.baidu.location.af.Hight_Accuracy);
        option.a("gcj02");
        option.a(1);
        option.a(true);
        locationClient.a(option);
    }

    com.baidu.location.aa locationClient;


    public interface GetLBSSuccListener {
        void onSucc(com.baidu.location.BDLocation loc);
    }
}
