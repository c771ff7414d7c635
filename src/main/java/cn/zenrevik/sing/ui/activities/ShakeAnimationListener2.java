/*
 * When the shake animation starts, hides the shake image and hint and plays the rock sound once it
 * has loaded. It also shows both side panels, cancels any pending hideRunnable, registers the
 * sensor, enables both buttons and calls startShaking. When the animation ends, it hides the
 * panels again, refreshes MainActivity if an instance exists and calls showResult.
 */
package cn.zenrevik.sing.ui.activities;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import cn.zenrevik.sing.R;

class ShakeAnimationListener2 implements Animation.AnimationListener {

	final ShakeActivity activity;

	ShakeAnimationListener2(final ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@TargetApi(8)
	@Override
	public void onAnimationStart(final Animation animation) {
		this.activity.shakeImage.setVisibility(View.INVISIBLE);
		this.activity.shakeHint.setVisibility(View.INVISIBLE);

		// Creates a new pool on every start, allowing up to 3 streams on the music stream.
		final SoundPool soundPool = new SoundPool(3,
				AudioManager.STREAM_MUSIC, 0);
		final int soundId = soundPool
				.load(this.activity, R.raw.rock, 1);
		// setOnLoadCompleteListener exists only from API 8, so on older systems the sound is
		// loaded but never played.
		if (Build.VERSION.SDK_INT >= 8) {
			soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(
					this, soundPool, soundId));
		}

		this.activity.leftPanel.setVisibility(View.VISIBLE);
		this.activity.rightPanel.setVisibility(View.VISIBLE);
		// Cancelling the pending hide keeps it from hiding the panels just made visible.
		this.activity.handler
				.removeCallbacks(this.activity.hideRunnable);
		this.activity.registerSensor();
		this.activity.leftButton.setClickable(true);
		this.activity.rightButton.setClickable(true);

		this.activity.startShaking();
	}
	@Override
	public void onAnimationEnd(final Animation animation) {
		this.activity.leftPanel.setVisibility(View.INVISIBLE);
		this.activity.rightPanel.setVisibility(View.INVISIBLE);
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().refresh();
		}

		this.activity.showResult();
	}

}
