/*
 * After a province save request, copies the province id into the user object captured when the
 * request was made. This happens only when the response status is 200; any other status leaves
 * provinceID unchanged.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ProvinceSaveCallback extends AsyncHttpResponseHandler {
    final EntryActivity activity;
	final Province province;
	final User user;
	
	ProvinceSaveCallback( EntryActivity activity, User user, Province province )
	{
		super();
		this.activity = activity;
		this.user = user;
		this.province = province;
	}
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		super.onSuccess(statusCode, content);
		if(JSON.parseObject(content, DefaultBean.class).getStatus() == 200)
		{
			user.provinceID = province.getId();
		}
	}
}
