/*
 * Loads a page of comments into PlayActivity. It stops the list's loading state, checks the JSON
 * status, updates the page total and the load-more switch, then appends the page to comments and
 * refreshes the adapter. A page 1 response replaces the list instead of adding to it.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评论加载网络回调
 * 
 * 
 */
class PlayCommentLoadCallback extends AsyncHttpResponseHandler {

	final PlayActivity activity;

	PlayCommentLoadCallback(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		// 加载评论
		this.activity.commentList.stopLoading();
		// A body that is null or does not start with { is treated as a server error.
		if (content != null && content.startsWith("{")) {
			DefaultBean obj = JSON.parseObject(content, DefaultBean.class);
			if (obj.getStatus() == 200) {
				// commentCount holds the totalpage value, read from a second, generic parse of the
				// body.
				this.activity.commentCount = JSON.parseObject(content).getIntValue("totalpage");
				List<CommentNew> comments = JSON.parseArray(obj.getList(), CommentNew.class);
				if (this.activity.comments == null) {
					this.activity.comments = new ArrayList<CommentNew>();
				} else {
					if (this.activity.page == 1) {
						this.activity.comments.clear();
					}
				}
				// 还有评论则显示加载更多动画
				if (this.activity.page < this.activity.commentCount) {
					this.activity.setLoadMoreEnabled(true);
				} else {
					this.activity.setLoadMoreEnabled(false);
				}
				if (comments != null) {
					this.activity.comments.addAll(comments);
				}
				this.activity.commentAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortText(obj.getMsg());
			}
		} else {
			ToastUtils.showShortRes(R.string.tip_server_return_error);
		}
	}
}
