/*
 * Handles the banner response for the entry screen. On a 200 status it takes the first pic URL
 * from nowlist and from tomlist, URL-decodes each, and stores it on the activity. It then asks the
 * activity's image loader to fetch the image with the activity's display options and listener,
 * which receives the bitmaps. Any other status shows the server's msg as a toast.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EntryBannerCallback extends AsyncHttpResponseHandler {
    final EntryActivity activity;

    EntryBannerCallback( EntryActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		// Bodies that are empty or do not start with '{' are ignored without feedback, and JSON
		// parse errors are swallowed below.
		if(!TextUtils.isEmpty(content) && content.startsWith("{"))
		{
			try
			{
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				if(bean.getStatus() == 200)
				{
					JSONArray nowList = JSON.parseArray(bean.getNowlist());
					JSONArray tomList = JSON.parseArray(bean.getTomlist());
					if(nowList.size() > 0)
					{
						activity.nowPicUrl = UrlUtils.urlDecode(nowList.getJSONObject(0).getString("pic"));
						activity.imageLoader.loadImage(activity.nowPicUrl, activity.displayOptions, activity.imageListener);
					}
					if(tomList.size() > 0)
					{
						activity.tomPicUrl = UrlUtils.urlDecode(tomList.getJSONObject(0).getString("pic"));
						activity.imageLoader.loadImage(activity.tomPicUrl, activity.displayOptions, activity.imageListener);
					}
				}
				else
				{
					ToastUtils.showShortText(bean.getMsg());
				}
			}
			catch(JSONException e)
			{
			}
		}
	}
}
