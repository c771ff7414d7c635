/*
 * Handles the reply to the region update sent by uploadProvince: it logs the body and parses it as
 * a DefaultBean. Only when its status is 200 does it write the province id onto the User captured
 * when the request was built, so later uploadProvince calls skip that user.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ProvinceSaveCallback extends AsyncHttpResponseHandler {

	final LoginController controller;
	
	final User user;
	
	final Province province;
	
	ProvinceSaveCallback(LoginController controller, User user, Province province) {
		this.controller = controller;
		this.user = user;
		this.province = province;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		super.onSuccess(statusCode, result);
		cn.zenrevik.framework.log.Logger.info("LoginController","保存省份位置成功：" + result);
		DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
		if (bean.getStatus() == 200) {
			user.provinceID = province.getId();
		}
	}
}
