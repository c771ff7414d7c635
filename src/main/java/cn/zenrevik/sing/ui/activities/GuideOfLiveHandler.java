/*
 * Runs the live-guide star animations on the handler's thread: message 0 fades out six stars and
 * replaces them, message 1 adds a floating star, and other what values are ignored.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class GuideOfLiveHandler extends Handler {

	final GuideOfLiveActivity activity;

	GuideOfLiveHandler(GuideOfLiveActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			final AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setFillAfter(true);
			animation.setAnimationListener(new GuideOfLiveAnimationListener(this));
			animation.setDuration(800L);
			// One shared 800 ms fade from opaque to transparent is used; each pass starts it on
			// the current first star, drops that star from starViews and calls addStars(1);
			// fillAfter keeps the faded stars invisible.
			for (int i = 0; i < 6; i++) {
				this.activity.starViews.get(0).startAnimation(animation);
				this.activity.starViews.remove(0);
				this.activity.addStars(1);
			}
			break;
		case 1:
			this.activity.addFloatingStar();
			break;
		}
	}
}
