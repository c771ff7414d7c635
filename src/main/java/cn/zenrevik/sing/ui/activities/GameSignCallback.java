/*
 * Checks the user's sign-up state for a game. With status "200", a sign value of "0" opens the
 * activity's input dialog and any other value goes straight to the song list. Other statuses show
 * msg in a message dialog.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.util.DialogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GameSignCallback extends AsyncHttpResponseHandler {
    final GameDetailActivity activity;
	
	GameSignCallback( GameDetailActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess( int statusCode, String content )
	{
		try
		{
			// Empty bodies and JSON parse errors produce no feedback.
			if(!TextUtils.isEmpty(content))
			{
				JSONObject json = JSON.parseObject(content);
				if(json.getString("status").equals("200"))
				{
					if(json.getString("sign").equals("0"))
					{
						activity.showInputDialog();
					}
					else
					{
						this.activity.startSongList();
					}
				}
				else
				{
					DialogUtils.showMessageDialog(this.activity, json.getString("msg"));
				}
			}
		}
		catch(JSONException e)
		{
		}
	}
}
