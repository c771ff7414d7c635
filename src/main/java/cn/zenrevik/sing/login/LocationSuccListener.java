/*
 * Stores a successful location fix on the LoginController, where updateLocation reads it once a
 * login succeeds; if no fix has arrived by then, no location is uploaded.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.util.LocationUtil;

import com.baidu.location.BDLocation;

class LocationSuccListener implements LocationUtil.GetLBSSuccListener {
	
	final LoginController controller;
	
	LocationSuccListener(LoginController controller){
		this.controller = controller;
	}

	@Override
	public void onSucc(BDLocation location) {
		cn.zenrevik.framework.log.Logger.info("LoginController",
				"获取地理位置成功：" + location.i());
		this.controller.location = location;
	}
}
