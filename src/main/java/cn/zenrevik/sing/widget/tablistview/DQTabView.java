/*
 * Tab header container that takes vertical drags away from its children and reports a clamped
 * offset to a TabListViewListener. onInterceptTouchEvent claims a gesture once it is mostly
 * vertical and longer than 20px. onTouchEvent then accumulates the offset between marginUp and
 * marginBottom. On release it settles at marginUp or 0, depending on the last settled position,
 * the direction, the distance and the fling speed.
 */
package cn.zenrevik.sing.widget.tablistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

/**
 * 包含标签的view
 *
 */
public class DQTabView extends RelativeLayout {
	/**
	 * The offset at which the tab last settled (0 or marginUp); each release decision starts from
	 * it.
	 */
	private int top;
	private boolean scrollingDown;

	private int offset;

	private float downRawX, lastRawY;

	private VelocityTracker velocityTracker;

	/**
	 * 展开时距离顶部的高度
	 */
	private int marginUp;

	public void setMarginUp(int marginUp) {
		this.marginUp = marginUp;
	}

	public int getMARGIN_UP() {
		return marginUp;
	}

	/** Settles the tab at margin, as a release there would, so the next drag starts from it. */
	public void settleAt(int margin) {
		offset = margin;
		top = margin;
	}

	/**
	 * 收起时距离顶部的高度
	 */
	private int marginBottom = 0;

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	private TabListViewListener listener;

	public DQTabView(Context context) {
		this(context, null, 0);
	}

	public DQTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DQTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		return super.dispatchTouchEvent(event);
	}

	/**
	 * These fields are shared by the intercept and touch handlers: onTouchEvent moves downRawY
	 * forward on each move, so from then on deltaY is a per-move step.
	 */
	private float deltaY, deltaX, downRawY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			lastRawY = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:

			deltaX = event.getRawX() - downRawX;
			deltaY = event.getRawY() - downRawY;
			// Taps and horizontal swipes stay below this test and still reach the child views.
			if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > 20) {
				return true;
			}
			break;

		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		trackVelocity(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Because lastRawY is only set on DOWN, this compares against the down point: it is
			// true when the finger is now above where it went down.
			scrollingDown = event.getRawY() - lastRawY < 0;
			if (offset >= marginUp && offset <= marginBottom) {
				deltaY = event.getRawY() - downRawY;
				// The first step after interception still includes the travel of more than 20px
				// that triggered it.
				downRawY = event.getRawY();
				offset += deltaY;
			
				clampOffset();
				notifyListener(true, false);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example with marginUp -300: from top 0, an upward release at offset -160 (which is
			// at most -150), or a faster one over 200px/s, settles at -300. The mirror rule brings
			// an expanded tab back to 0.
			if (top == 0 && scrollingDown
					&& (offset <= marginUp / 2 || getScrollVelocity() > 200)) {
				offset = marginUp;
				top = marginUp;

				notifyListener(false, true);
			} else if (top == marginUp && !scrollingDown
					&& (offset >= marginUp / 2 || getScrollVelocity() > 200)) {
				offset = 0;
				top = 0;

				notifyListener(false, true);
			} else {
				// If neither rule fires, the offset returns to the last settled position and the
				// listener is told not to animate.
				offset = top;
				notifyListener(false, false);
			}
			// The tracker is recycled on every release and obtained again by trackVelocity on the
			// next event.
			releaseVelocityTracker();
			break;

		default:
			// DOWN and other actions go to RelativeLayout; MOVE, UP and CANCEL return true so the
			// rest of the gesture keeps arriving here.
			return super.onTouchEvent(event);
		}
		return true;
	}

	private void notifyListener(boolean fromUser, boolean animate) {
		if (listener != null) {
			if (fromUser) {
				listener.onMove(offset);
			} else {
				listener.onFinish(offset, animate);
			}
		}
	}

	private void clampOffset() {
		if (offset < marginUp) {
			offset = marginUp;
		} else if (offset > marginBottom) {
			offset = marginBottom;
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		// This assumes a tracker exists, which trackVelocity guarantees earlier in the same
		// onTouchEvent call.
		velocityTracker.recycle();
		velocityTracker = null;
	}

	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second; only the magnitude is returned, and the
		// direction comes from scrollingDown.
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getYVelocity());
	}

	public void setOnTabListViewListener(TabListViewListener listener) {
		this.listener = listener;
	}
}
