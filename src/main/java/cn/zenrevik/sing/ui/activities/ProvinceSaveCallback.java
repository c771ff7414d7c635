package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.b.a.a.f;

class ProvinceSaveCallback extends f {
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
	public void a( int statusCode, String content )
	{
		super.a(statusCode, content);
		// The local provinceID changes only when the server answers 200. Any other status keeps
		// the old value.
		if(JSON.parseObject(content, DefaultBean.class).getStatus() == 200)
		{
			user.provinceID = province.getId();
		}
	}
}
