package cn.zenrevik.sing.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the animated image when ImageAnimator's animation ends; callers show it before playing.
 */
class ImageAnimationListener implements Animation.AnimationListener {

	final ImageAnimator animator;
	final ImageView target;

	ImageAnimationListener(ImageAnimator animator, ImageView target) {
		this.animator = animator;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		target.clearAnimation();
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
