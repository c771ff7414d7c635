/*
 * Lets ViewPager decide interception as usual, but treats an IllegalArgumentException thrown from
 * it as not intercepting.
 */
package cn.zenrevik.sing.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for PhotoView pages: a pinch can hand the pager pointer events it cannot track; those
 * are dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event with the child, so the pinch continues in the
			// photo.
			return false;
		}
	}
}
