/*
 * Handles the server reply to posting a comment by parsing it into a DefaultBean and branching on
 * its status. On 200 it raises the shown comment count, resets paging to page 1 and adds the new
 * comment locally with the server-given id. On 1002 it shows a session-expired toast and logs the
 * user out. Other statuses show the server's message.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 发表歌词评论回调
 */
class CommentPostCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final PlayActivity activity;
	
	final String songId;
	
	CommentPostCallback(PlayActivity activity, String songid) {
		this.activity = activity;
		this.songId = songid;
	}

	@Override
	public void onSuccess(int statusCode, String data) {
		// A JSONException ends handling with no toast and no state change.
		try {
        	DefaultBean bean = JSON.parseObject(data, DefaultBean.class);
        	if (bean == null) {
        		ToastUtils.show("评论失败，服务器数据异常");
        	} else if (bean.getStatus() == 200) {
        		ToastUtils.show("评论成功");
				activity.playController.changeCommentCount(true);
				activity.page = 1;
				
				activity.addComment(songId, bean.getId());
        	} else if (bean.getStatus() == 1002) {
        		ToastUtils.show(R.string.session_expired);
        		UserSession.logout();
        	} else {
        		ToastUtils.show(bean.getMsg());
        	}
        } catch (JSONException e) {
        	
        }
	}
}
