/*
 * On a location fix, reloads both fragments. Only for a logged-in user does it also upload the
 * fix, passing the location's b() and c() values to updateLocation as strings.
 */
package cn.zenrevik.sing.ui.activities.near;

import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LocationUtil.GetLBSSuccListener;

import com.baidu.location.BDLocation;

class SquareLocationListener implements GetLBSSuccListener {

    final SquareNearActivity activity;

    SquareLocationListener(SquareNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucc(BDLocation loc) {
        if (UserSession.isLoggedIn()) {
            // refreshFragments runs in both branches; the upload follows it.
            activity.refreshFragments();
            activity.updateLocation(loc.b() + "", loc.c() + "");
        } else {
            activity.refreshFragments();
        }
    }

}
