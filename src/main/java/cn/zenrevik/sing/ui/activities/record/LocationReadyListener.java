package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.util.LocationUtil;

import com.baidu.location.BDLocation;

class LocationReadyListener implements LocationUtil.GetLBSSuccListener {
    final SingAddCoverActivity activity;

    LocationReadyListener(SingAddCoverActivity singaddcoveractivity) {
        this.activity = singaddcoveractivity;
    }

    @Override
    public void onSucc(BDLocation bdlocation) {
        // Both values become strings through + "" and are passed in the order retryUpload takes
        // them.
        activity.retryUpload(bdlocation.b() + "", bdlocation.c() + "");
    }
}
