/*
 * Reacts to a location fix: the progress view is shown in every case, and nearby data is requested
 * only for a logged-in user. The two location values are turned into strings by joining them onto
 * an empty string.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LocationUtil;

import com.baidu.location.BDLocation;

class SquareNearLocationListener implements LocationUtil.GetLBSSuccListener {
    final SquareNearFragment fragment;

    SquareNearLocationListener(SquareNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucc(BDLocation location) {
        if (UserSession.isLoggedIn()) {
            fragment.showProgress();
            fragment.loadNearbyData("" + location.b(), "" + location.c());
        } else {
            fragment.showProgress();
        }
    }
}
