/*
 * Callback for deleting one comment; it shows a progress dialog on start and dismisses it on
 * success or failure. On status 200 the comment at the stored position leaves the controller, the
 * list and the adapter, and the count goes down; other statuses show the server message.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 删除评论
 * 
 * 
 */
class PlayCommentDeleteCallback extends AsyncHttpResponseHandler {

	final PlayActivity activity;

	final int position;

	/**
	 * position indexes activity.comments as it was at request time, so the list must not shift
	 * before the response.
	 */
	PlayCommentDeleteCallback(PlayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		this.activity.showProgressDialog("正在删除中");
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		this.activity.dismissProgressDialog();
		try {
			if (!TextUtils.isEmpty(content)) {
				DefaultBean obj = JSON.parseObject(content, DefaultBean.class);
				if (obj.getStatus() == 200) {
					ToastUtils.showShortText("删除成功");
					// The entry is read before it leaves the list, because removeComment needs it.
					this.activity.playController.removeComment(this.activity.comments.get(this.position));
					this.activity.comments.remove(this.position);
					this.activity.commentAdapter.notifyDataSetChanged();
					this.activity.playController.changeCommentCount(false);
				} else {
					ToastUtils.showShortText(obj.getMsg());
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		this.activity.dismissProgressDialog();
	}
}
