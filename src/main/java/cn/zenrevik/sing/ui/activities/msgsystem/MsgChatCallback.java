package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class MsgChatCallback extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	final MsgChatFragment fragment;
	
	MsgChatCallback(MsgChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		fragment.loading = false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Cleared before parsing, so the flag resets even if the body is malformed.
		fragment.loading = false;
		try {
			if (!TextUtils.isEmpty(content)){
				JSONObject object = JSON.parseObject(content);
				JSONArray array = object.getJSONArray("msglist");
				// Refreshes only when "msglist" has at least one entry. An empty or unparsable
				// body is ignored.
				if (array != null && array.size() > 0){
					fragment.refresh(false, content);
				}
			}
		} catch (JSONException e) {}
	}
}
