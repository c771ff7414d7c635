/*
 * Adds pinch zoom on top of pointer tracking. Each event goes first to a platform
 * ScaleGestureDetector, whose ScaleListener reports scale steps to the gesture listener, and then
 * to the parent's drag handling.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleAwareDetector extends PointerTrackingDetector
{
	protected final ScaleGestureDetector scaleDetector;

	public ScaleAwareDetector(Context context) 
	{
		super(context);

		ScaleListener scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaling() 
	{
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
