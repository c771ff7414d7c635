/*
 * Takes a successful location lookup and passes the two values from b() and c() to
 * RegisterActivity.updateLocation, each turned into a String by the "" + prefix.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.util.LocationUtil;

import com.baidu.location.BDLocation;

class LocationSuccHandler implements LocationUtil.GetLBSSuccListener {
    final RegisterActivity activity;
    LocationSuccHandler(RegisterActivity activity){
        this.activity=activity;
    }
	@Override
	public void  onSucc(BDLocation location) {
		activity.updateLocation("" + location.b(), "" + location.c());
	}
}
