/*
 * Animation listener that sets its ImageView to GONE when the animation ends, so the view also
 * stops taking layout space; start and repeat events are ignored.
 */
package cn.zenrevik.sing.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the animated image once its rise and fade have finished.
 */
class ImageAnimationListener implements Animation.AnimationListener {
	final ImageView target;

	ImageAnimationListener(ImageAnimator animator, ImageView target) {
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		target.setVisibility(View.GONE);
	}
}
