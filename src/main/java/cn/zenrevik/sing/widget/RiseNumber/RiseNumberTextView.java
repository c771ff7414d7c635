/*
 * Animates the text from 0 to the given number over one second, writing each intermediate integer.
 * Calling setNumber again first cancels the running count, so two animations never write to the
 * text at once.
 */
package cn.zenrevik.sing.widget.RiseNumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts up from 0 to the number it is given.
 */
public class RiseNumberTextView extends TextView {

	private static final long DURATION = 1000;
	private ValueAnimator animator;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNumber(int number) {
		if (animator != null) {
			animator.cancel();
		}
		// A negative number counts down from 0.
		animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
