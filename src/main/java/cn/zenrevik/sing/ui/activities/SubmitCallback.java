/*
 * Handles the game sign-up submission. Status "200" closes the input dialog if it is showing and
 * opens the song list unless the activity is destroyed. "500" shows a fixed error toast, and any
 * other status shows the server's msg.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitCallback extends AsyncHttpResponseHandler {
    final GameDetailClickListener parent;

    SubmitCallback( GameDetailClickListener parent ) {
        super();
        this.parent = parent;
    }
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		super.onSuccess(statusCode, content);
		if(!TextUtils.isEmpty(content))
		{
			JSONObject json = JSON.parseObject(content);
			String status = json.getString("status");
			if(status.equals("200"))
			{
				if((parent.activity.dialog != null)&&(parent.activity.dialog.isShowing()))
				{
					parent.activity.dialog.dismiss();
				}
				
				// The check keeps the song list from being started by an activity that was
				// destroyed while the request ran.
				if(!parent.activity.isDestroyed)
				{
					parent.activity.startSongList();
				}
			}
			else if(status.equals("500"))
			{
				ToastUtils.showShortText("\u7cfb\u7edf\u9519\u8bef");
			}
			else
			{
				ToastUtils.showShortText(json.getString("msg"));
			}
		}
	}
}
