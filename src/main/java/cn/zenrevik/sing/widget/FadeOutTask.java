/*
 * Counts roughly one-millisecond sleeps on a background thread until the count equals the
 * indicator's fadeOutTime. Then, back on the UI thread, it loads the platform fade-out animation
 * into the indicator, hooks up the indicator's listener and starts the animation. Calling
 * resetCounter while the loop runs restarts the countdown and postpones the fade.
 */
package cn.zenrevik.sing.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class FadeOutTask extends AsyncTask<Void, Integer, Void> {
	
	private int frameCount = 0;
	boolean running = true;
	
	final CircleFlowIndicator indicator;
	
	FadeOutTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		while (running) {
			try {
				Thread.sleep(1);
				frameCount++;

				if (frameCount == indicator.fadeOutTime)
					running = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void startFadeOut(Void result) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		startFadeOut(result);
	}

	public void resetCounter() {
		frameCount = 0;
	}
}
