/*
 * Reads a JSON status reply for the play controller. A 200 status with msg "1" marks the
 * controller pending and followed; any other status shows msg in a toast.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class ScoreResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final PlayController outer;
	
	ScoreResponseHandler(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		
		super.onSuccess(statusCode, content);
		
		// Empty content is skipped, and a JSONException from malformed content is swallowed, so
		// neither case changes any state.
		boolean flag = TextUtils.isEmpty(content);
		
		try {
			
			if (!flag) {
				
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				
				if (bean.getStatus() == 200) {
					
					if (bean.getMsg().equals("1")) {
						
						outer.pending = true;
						
						outer.setFollowed(true);
					}
					
				} else {
					
					ToastUtils.showShortText(bean.getMsg());
				}
			}
			
		} catch (JSONException e) {}
	} 
    
	/**
	 * A failure is only passed to the superclass; no state or UI changes.
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		
		super.onFailure(error, content);
	}
}
