/*
 * Handles the reply to a comment post. It first checks that the body is a JSON object, then
 * branches on the DefaultBean status. On 200 it raises the comment count and reloads the current
 * page. On 1002 it logs out after a session-expired toast. Other statuses show the server's
 * message.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 发表歌词评论回调
 */
class CommentPostResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final PlayActivity activity;
	
	CommentPostResultCallback(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		
		// A body that is not a JSON object shows the generic server error instead of being parsed.
		if (UrlUtils.isJsonObject(result)) {
			DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
			if (bean.getStatus() == 200) {
				ToastUtils.show("评论成功");
				activity.playController.changeCommentCount(true);
				// Reloads activity.page unchanged, so the page the user was on is fetched again.
				activity.loadPage(activity.page);
			} else if (bean.getStatus() == 1002) {
        		ToastUtils.show(R.string.session_expired);
        		UserSession.logout();
        	} else {
				ToastUtils.show(bean.getMsg());
			}
			
		} else {
			// 评论失败
			ToastUtils.show(R.string.error_server);
		}
	}
}
