/*
 * Turns one finger's touch stream into drag and fling callbacks on the listener; isScaling always
 * answers false. A down event starts a fresh VelocityTracker and records the start point. Each
 * move is measured from the last reported point, and once the distance passes the touch slop every
 * move is reported as a drag. Up ends a drag with a fling when the speed is high enough, and both
 * up and cancel release the tracker.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer drags and flings; never scales.
 */
public class SimpleGestureDetector implements GestureDetector
{
	/**
	 * Must be set before the first move past the slop, since onDrag and onFling are called on it
	 * with no null check.
	 */
	OnGestureListener listener;
	/**
	 * Until a drag starts these stay at the down point, so the slop is measured from where the
	 * finger landed.
	 */
	float lastTouchX;
	float lastTouchY;
	private final float touchSlop;
	private final float minimumVelocity;
	private VelocityTracker velocityTracker;
	private boolean dragging;

	public SimpleGestureDetector(Context context)
	{
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Package-private and overridable, so a subclass in this package can read the position another
	 * way; here it reads the first pointer.
	 */
	float getPointerX(MotionEvent ev)
	{
		return ev.getX();
	}

	float getPointerY(MotionEvent ev)
	{
		return ev.getY();
	}

	@Override
	public boolean isScaling()
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Masking drops the pointer-index bits, so the variants of down and up for extra pointers
		// fall through unhandled.
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			lastTouchX = getPointerX(ev);
			lastTouchY = getPointerY(ev);
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final float x = getPointerX(ev);
			final float y = getPointerY(ev);
			final float dx = x - lastTouchX, dy = y - lastTouchY;
			// A drag starts once the finger has moved past the touch slop.
			if (!dragging)
			{
				// Example with a slop of 8: dx 6 and dy 8 give a distance of 10, which starts the
				// drag, and that first onDrag receives the whole (6, 8).
				dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			if (dragging)
			{
				listener.onDrag(dx, dy);
				lastTouchX = x;
				lastTouchY = y;
				if (velocityTracker != null)
				{
					velocityTracker.addMovement(ev);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null)
			{
				lastTouchX = getPointerX(ev);
				lastTouchY = getPointerY(ev);
				velocityTracker.addMovement(ev);
				// Velocities come out in pixels per second, the same unit as the scaled minimum
				// fling velocity.
				velocityTracker.computeCurrentVelocity(1000);
				final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
				if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity)
				{
					// The listener receives the negated velocities.
					listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Recycling and nulling here is why move and up check the tracker for null.
			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		return true;
	}
}
