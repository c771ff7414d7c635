/*
 * Small helpers used by the photo view code: pointer indexes from touch actions, and posting work
 * for the next frame.
 */
package cn.zenrevik.sing.widget.photoview;

import android.view.MotionEvent;
import android.view.View;

public final class Compat {

	/** Index of the pointer an ACTION_POINTER_DOWN / _UP action refers to. */
	public static int getPointerIndex(int action) {
		// Example: 0x0105 (POINTER_DOWN for pointer 1) gives (0x0105 & 0xff00) >> 8 = 1.
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	/** Runs the step on the next animation frame. */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
