/*
 * Parses one page of comments from a JSON response and stores it on the play controller. Page 1
 * replaces the comments list and later pages append to it. A page shorter than 20 entries marks
 * the end of the comments.
 */
package cn.zenrevik.sing.login;

import android.os.Message;

import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class CommentLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final PlayController outer;
	
	CommentLoadHandler(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		
		super.onSuccess(statusCode, headers, content);
		
		// A response that is not a JSON object is dropped without changing any state.
		if (UrlUtils.isJsonObject(content)) {
			
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
			
			if (bean.getStatus() == 200) {
				
				if (this.outer.commentPage == 1) {
					
					this.outer.comments = JSON.parseArray(bean.getList(), CommentNew.class);
					
					if (this.outer.comments != null) {
						
						// Pages hold 20 entries, so a shorter page is the last one: 12 items on
						// page 1 set hasMoreComments to false.
						if (this.outer.comments.size() < 20) {
							
							this.outer.hasMoreComments = false;
						}
						
						if (this.outer.comments.size() > 0) {
							
							// Message 0 is posted after 50 ms, and only when page 1 holds at least
							// one comment.
							Message msg = new Message();
							
							msg.what = 0;
							
							this.outer.handler.sendMessageDelayed(msg, 50l);
						}
					}
					
				} else {
					
					List<CommentNew> newComments = JSON.parseArray(bean.getList(), CommentNew.class);
					
					if (newComments != null) {
						
						if (newComments.size() < 20) {
							
							this.outer.hasMoreComments = false;
						}
						
						this.outer.comments.addAll(newComments);
					}
					
					// loadingComments is cleared only for pages after the first.
					this.outer.loadingComments = false;
				}
				
			} else if (this.outer.commentPage == 1) {
				
				// A non-200 status on page 1 leaves an empty list in place of the previous
				// comments.
				this.outer.comments = new ArrayList<CommentNew>();
			}
		}
	}
}
