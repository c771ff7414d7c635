/*
 * Fades the back-to-top button in once the last visible row position passes 5, and fades it out
 * when it drops back. activity.flag records whether the button is shown, so each fade runs only on
 * a change and not on every scroll callback.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;

/**
 * 滚动评论列表时显示或隐藏回到顶部按钮
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {
	
	final PlayActivity activity;
	
	ScrollVisibilityListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// Position 6 or higher counts as scrolled down, and position 5 or lower as near the top.
		// Header rows count toward the position.
		if (activity.commentList.getLastVisiblePosition() > 5) {
			if (!activity.flag) {
				AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setFillAfter(true);
				animation.setDuration(300);
				activity.backToTopButton.setVisibility(View.VISIBLE);
				activity.backToTopButton.setAnimation(animation);
				activity.flag = true;
			}

		} else if (activity.flag) {
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			// fillAfter keeps the final alpha after the 300 ms fade ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.backToTopButton.setVisibility(View.GONE);
			activity.backToTopButton.setAnimation(animation);
			activity.flag = false;
		}

	}
}
