/*
 * On a location fix, restarts the nearby-user list from page 1, marking the fragment as refreshing
 * before calling loadNearUsers.
 */
package cn.zenrevik.sing.ui.activities.near;

import cn.zenrevik.sing.util.LocationUtil.GetLBSSuccListener;

import com.baidu.location.BDLocation;

class NearUserLocationListener implements GetLBSSuccListener {

    final NearUserFragment fragment;

    NearUserLocationListener(NearUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucc(BDLocation loc) {
        fragment.page = 1;
        fragment.refreshing = true;
        fragment.loadNearUsers();
    }

}
