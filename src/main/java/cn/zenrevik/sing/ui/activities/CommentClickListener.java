/*
 * Dispatches clicks from the play screen's comment action menu, its back button and the comment
 * avatars. Menu items read the comment index from the clicked view's tag. The second item depends
 * on the menuType set by CommentItemClickListener before the menu opens: 1 opens the commenter's
 * profile, and any other value asks to delete the comment at loadCount.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 歌词评论列表等监听器
 */
class CommentClickListener implements View.OnClickListener {
	
	final PlayActivity activity;
	
	CommentClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.commentitemalt1:
			activity.hideCommentMenu();
			// The input panel opens only when a reply target was chosen. The hint is left empty
			// when the tagged comment is the logged-in user's own, and is set to the other
			// commenter's nick otherwise.
			if (activity.replyTarget != null) {
				activity.showInputPanel();
				if (activity.comments.get((Integer) arg0.getTag()).getUid().equals(UserSession.getUser().uid)) {
					activity.inputController.setHint("");
				} else {
					activity.inputController.setHint("回复："
							+ activity.comments.get(
									(Integer) arg0.getTag())
									.getNick());
				}
			}
			
			break;
			
		case R.id.commentitemalt2:
			activity.hideCommentMenu();
			if (activity.menuType == 1) {
				// 跳转到用户主页
				CommentNew item = activity.comments.get((Integer) arg0.getTag());
				ActivityNavigator.startUserHome(activity, item.getUid(), item.getNick(), item.getAvatar());
				
			} else {
				// 删除评论
				activity.showDeleteDialog(activity.loadCount);
			}
			break;
			
		case R.id.commentitemcancel:
			activity.hideCommentMenu();
			break;
			
		// Back closes every overlay: the input panel, the gift panel if one exists, and the
		// comment menu.
		case R.id.backbutton:
			activity.hideInputPanel();
			if (activity.giftPanel != null) activity.giftPanel.hide();
			activity.hideCommentMenu();
			break;
			
		// The avatar's tag is the row position set by CommentAdapter, used directly as an index
		// into the comments list.
		case R.id.lyric_comment_avatar_view:
			int pos = (Integer) arg0.getTag();
			CommentNew item = activity.comments.get(pos);
			ActivityNavigator.startUserHome(activity, item.getUid(), 
					item.getNick(), item.getAvatar());
			break;

		default:
			break;
		}

	}
}
