/*
 * Indicator view fed by a ViewFlow. onScrolled stores the horizontal scroll and redraws, and
 * onDraw turns it into a fractional page for the filled dot. When fadeOutTime is above 0, each
 * scroll makes the view visible again and restarts the FadeOutTask countdown; onAnimationEnd hides
 * it.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * Dots for the pages of a ViewFlow; the filled dot follows the scroll. With a fadeOutTime above
 * 0 the dots fade out that many ms after the flow comes to rest and return on the next scroll.
 */
public class CircleFlowIndicator extends View implements FlowIndicator, Animation.AnimationListener {

	int fadeOutTime = 0;
	Animation animation;
	/**
	 * The fade animation's listener is this view itself, so the end of that animation lands in
	 * onAnimationEnd.
	 */
	final Animation.AnimationListener animationListener = this;
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;
	private int currentScroll;
	private FadeOutTask timer;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * getResources().getDisplayMetrics().density;
		inactivePaint.setColor(0x88FFFFFF);
		activePaint.setColor(0xFFFFFFFF);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		resetTimer();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(VISIBLE);
		resetTimer();
		currentScroll = h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
	}

	private void resetTimer() {
		if (fadeOutTime > 0) {
			// A new task is created only when none is running; otherwise the running task gets
			// resetCounter instead of a second task being started.
			if (timer == null || !timer.running) {
				timer = new FadeOutTask(this);
				timer.execute();
			} else {
				timer.resetCounter();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		// This centres the row: 4 pages, radius 8 px, step 24 and width 200 give left = (200 - 72)
		// / 2 = 64, with dots at 64, 88, 112 and 136.
		float left = (getWidth() - (count - 1) * step) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, inactivePaint);
		}
		// A scroll of 360 over a 480 px wide flow is page 0.75, which draws the filled dot at 64 +
		// 18 = 82. A flow of width 0, before layout, counts as page 0.
		float page = viewFlow.getWidth() == 0 ? 0 : (float) currentScroll / viewFlow.getWidth();
		canvas.drawCircle(left + page * step, y, radius, activePaint);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
