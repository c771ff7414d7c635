/*
 * When a location fix arrives, marks the entry activity's location as ready. It uploads the values
 * of b() and c() as strings and passes i() to handleCity.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.util.LocationUtil;

import com.baidu.location.BDLocation;

class EntryLocationListener implements LocationUtil.GetLBSSuccListener {
    final EntryActivity activity;
	
	EntryLocationListener( EntryActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSucc( BDLocation location )
	{
		activity.locationReady = true;
		EntryActivity.uploadLocation(activity, location.b() + "", location.c() + "");
		activity.handleCity(location.i());
	}
}
