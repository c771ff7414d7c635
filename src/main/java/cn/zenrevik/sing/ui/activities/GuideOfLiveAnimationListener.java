/*
 * Listens for the end of the stars' fade-out and then posts itself to GuideOfLiveHandler. Later,
 * run() walks the activity's star container and drops each child that is in neither starViews nor
 * floatingStarViews. The listener and the posted runnable are the same object, built around one
 * handler.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the stars have faded out, they are taken off the screen; the removal is posted so it
 * does not run inside the drawing pass.
 */
class GuideOfLiveAnimationListener implements Animation.AnimationListener, Runnable {
	final GuideOfLiveHandler handler;

	GuideOfLiveAnimationListener(GuideOfLiveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.post(this);
	}

	/**
	 * Removes every star that is neither shown nor falling any more.
	 */
	@Override
	public void run() {
		GuideOfLiveActivity activity = handler.activity;
		// Walks from the last child down so that removeViewAt never shifts the index of a child
		// still to be checked.
		for (int i = activity.starContainer.getChildCount() - 1; i >= 0; i--) {
			View child = activity.starContainer.getChildAt(i);
			if (!activity.starViews.contains(child) && !activity.floatingStarViews.contains(child)) {
				activity.starContainer.removeViewAt(i);
			}
		}
	}
}
