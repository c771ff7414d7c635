/*
 * Handles a location upload. On failure it resends the same latitude and longitude, and it shows a
 * fixed error toast when a successful response carries status 503.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RetryCallback extends AsyncHttpResponseHandler {
    final EntryActivity activity;
	final String latitude;
	final String longitude;
	
	RetryCallback( EntryActivity activity, String latitude, String longitude )
	{
		super();
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public void onFailure( Throwable error, String content )
	{
		super.onFailure(error, content);
		// retryCount lives on the activity, so it accumulates across callbacks. The first and
		// second failures re-upload; the third brings the count to 3 and stops.
		activity.retryCount++;
		if(activity.retryCount < 3)
		{
			EntryActivity.uploadLocation(activity, latitude, longitude);
		}
	}
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		super.onSuccess(statusCode, content);
		if(!TextUtils.isEmpty(content))
		{
			try
			{
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				if(bean.getStatus() == 503)
				{
					ToastUtils.showShortText("\u7cfb\u7edf\u9519\u8bef");
				}
				bean.getStatus();
			}
			catch(JSONException e)
			{
			}
		}
	}
}
