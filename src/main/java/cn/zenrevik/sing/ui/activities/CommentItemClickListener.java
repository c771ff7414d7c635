/*
 * Handles a tap on a comment row. It records the tapped comment's index, requires login, picks a
 * menu type and opens the comment menu. The menu type is 3 when the user owns the work, 2 when the
 * user wrote the comment, and 1 otherwise. CommentClickListener later reads menuType, loadCount
 * and replyTarget.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 点击评论,出现菜单
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final PlayActivity activity;
	
	CommentItemClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.commentMode = 2;
		// Positions below 2 are ignored; e.g. tapping position 5 with two header views gives
		// loadCount 3.
		if (arg2 >= 2) {// 去掉头部
			activity.loadCount = arg2 - activity.commentList.getHeaderViewsCount();
			
			// 针对每一项具体的评论都会有不同的处理
			if (!UserSession.isLoggedIn()) {
				activity.showErrorDialog(R.string.register_login_add_more);
			} else {
				// Work ownership is checked first, so a work owner gets menu 3 even on a comment
				// they wrote.
				if (UserSession.getUid().equals(activity.playController.mtv.uid)) {
					// 用户是作品作者
					activity.menuType = 3;
				}else if (activity.comments.get(activity.loadCount).getUid().equals(UserSession.getUid())) {
					// 用户是评论作者
					activity.menuType = 2;
				} else {
					// 回复,或跳转到用户主页
					activity.menuType = 1;
				}

				// 弹出操作菜单
				activity.showCommentMenu(activity.loadCount);
			}
			
			// replyTarget is set whether or not the user is logged in.
			activity.replyTarget = (CommentNew) activity.commentAdapter.getItem(arg2 - 2);

		}

	}
}
