/*
 * Plays a two-phase fly-up effect on an ImageView with one AnimationSet. In the first phase,
 * lasting durationLong, the view scales from 0.5x to 2x about its centre while moving up 30% of
 * AppContext.screenHeight. The second phase starts at durationLong and runs for durationMedium. In
 * it the view shrinks to 0.8x about its bottom centre, moves up to 50% of the screen height and
 * fades to alpha 0.2, all decelerating. ImageAnimationListener is attached with this animator and
 * the target.
 */
package cn.zenrevik.sing.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;

/**
 * 图片动画工具类。
 */
public class ImageAnimator {
	
	/**
	 * Durations in milliseconds: 600 for the first phase, 500 for the second.
	 */
	private int durationLong = 600;
	private int durationMedium = 500;
	private int durationShort = 250;
	
	public void playAnimation(ImageView target) {
		// false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);
		
		ScaleAnimation scaleUpAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleUpAnimation.setDuration(durationLong);
		scaleUpAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleUpAnimation);
		
		// The Y offset is in absolute pixels, e.g. a 1920 px screen height moves the view to -576
		// px.
		TranslateAnimation translateUpAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, 0 - AppContext.screenHeight * 0.3f);
		translateUpAnimation.setDuration(durationLong);
		animationSet.addAnimation(translateUpAnimation);
		
		ScaleAnimation scaleDownAnimation = new ScaleAnimation(2.0f, 0.8f, 2.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
		scaleDownAnimation.setDuration(durationMedium);
		// The start offset makes this begin only when the first phase ends.
		scaleDownAnimation.setStartOffset(durationLong);
		scaleDownAnimation.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(scaleDownAnimation);
		
		TranslateAnimation translateDownAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, 0 - AppContext.screenHeight * 0.5f);
		translateDownAnimation.setStartOffset(durationLong);
		translateDownAnimation.setDuration(durationMedium);
		translateDownAnimation.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translateDownAnimation);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
		alphaAnimation.setStartOffset(durationLong);
		alphaAnimation.setDuration(durationMedium);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(alphaAnimation);
		
		animationSet.setAnimationListener(new ImageAnimationListener(this, target));
		target.startAnimation(animationSet);
	}

}
