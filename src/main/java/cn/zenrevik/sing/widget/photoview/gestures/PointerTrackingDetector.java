/*
 * Makes drags follow one active finger during multi-touch. onTouchEvent records the active pointer
 * id, hands off to the remaining finger when that one lifts, and resolves the id to an index
 * before delegating to the parent class. The parent reads coordinates through the overridden
 * getPointerX and getPointerY, so it sees only the tracked finger.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import cn.zenrevik.sing.widget.photoview.Compat;

@TargetApi(5)
public class PointerTrackingDetector extends SimpleGestureDetector 
{
	/**
	 * A value of -1 means no finger is down.
	 */
	private int pointerId = -1;
	private int pointerIndex = 0;

	public PointerTrackingDetector(Context context) 
	{
		super(context);
	}

	@Override
	float getPointerY(MotionEvent ev) 
	{
		float y;
		try
		{
			// If the stored index is not valid for this event, for example -1 from
			// findPointerIndex, the primary pointer's coordinate is read instead.
			y = ev.getY(pointerIndex);
		} 
		catch (Exception e)
		{
			y = ev.getY();
		}

		return y;
	}

	@Override
	float getPointerX(MotionEvent ev) 
	{
		float x;
		try
		{
			x = ev.getX(pointerIndex);
		} 
		catch (Exception e) 
		{
			x = ev.getX();
		}

		return x;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			pointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerId = -1;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = Compat.getPointerIndex(ev.getAction());
			int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == this.pointerId) 
			{
				// The other of the first two pointers becomes active, and the last touch point
				// moves to it so the next drag step does not jump.
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				this.pointerId = ev.getPointerId(newPointerIndex);
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}

		// This runs after the switch so that every event, including the one that changed the
		// active pointer, is read at the current index; pointer id 0 is looked up when none is
		// active.
		pointerIndex = ev.findPointerIndex(pointerId != -1 ? pointerId : 0);
		return super.onTouchEvent(ev);
	}
}
