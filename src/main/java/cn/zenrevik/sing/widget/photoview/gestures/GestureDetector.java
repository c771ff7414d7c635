/*
 * Contract for touch handlers that turn MotionEvents into gesture callbacks and report whether a
 * pinch is in progress.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector 
{
	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
