package cn.zenrevik.sing.ui.activities.record;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the thumbnail strip once its slide-down animation has finished.
 */
class ThumbHideAnimationListener implements Animation.AnimationListener {
	final SingAddCoverActivity activity;

	ThumbHideAnimationListener(SingAddCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.thumbScroll.setVisibility(View.GONE);
	}
}
