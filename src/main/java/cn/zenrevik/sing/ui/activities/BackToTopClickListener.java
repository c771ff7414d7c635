/*
 * Scrolls the play screen's comment list back to its first row and hides the back-to-top button,
 * without resetting the activity's flag.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * 返回评论列表的顶部
 */
class BackToTopClickListener implements View.OnClickListener {
	
	final PlayActivity activity;
	
	BackToTopClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.commentList.setSelection(0);
		activity.backToTopButton.setVisibility(View.GONE);

	}
}
