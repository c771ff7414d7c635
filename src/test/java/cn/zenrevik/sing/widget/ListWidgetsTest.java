/*
 * Drives KuwoListView with hand-built touch events and footer clicks and records its listener's
 * refresh and load-more calls in calls, whose final contents show how many calls happened and in
 * what order. The last test drags a WheelView and checks its selection and its limits.
 */
package cn.zenrevik.sing.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.sing.widget.wheelview.ArrayWheelAdapter;
import cn.zenrevik.sing.widget.wheelview.WheelView;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	final List<String> calls = new ArrayList<String>();

	private KuwoListView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KuwoListView list = new KuwoListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		list.setKuwoListViewListener(new KuwoListView.KuwoListViewListener() {
			public void onRefresh() { calls.add("refresh"); }
			public void onLoadMore() { calls.add("more"); }
		});
		return list;
	}

	/**
	 * One gesture: DOWN at from, a MOVE every 20 px up to and including to, then UP; from 0 to 600
	 * that is 31 moves.
	 */
	private static void drag(KuwoListView list, float from, float to) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
		for (float y = from; y <= to; y += 20)
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
	}

	@Test
	public void pullingDownRefreshesOnceUntilStopped() {
		KuwoListView list = list();
		// The first drag starts a refresh; the second comes while it still runs and adds nothing;
		// after stopRefresh the third refreshes again, hence two calls.
		drag(list, 0, 600);
		drag(list, 0, 600);
		list.stopRefresh();
		drag(list, 0, 600);
		assertEquals(List.of("refresh", "refresh"), calls);
	}

	@Test
	public void footerLoadsMoreOnceAtATimeAndNotWithoutMorePages() {
		KuwoListView list = list();
		// The click is ignored before setPullLoadEnable(true). After that one click calls, a
		// second click while loading adds none, and one more calls after stopLoadMore. None calls
		// once setNoDataStatus(true) is set, giving two calls.
		list.getFooterView().performClick();
		list.setPullLoadEnable(true);
		list.getFooterView().performClick();
		list.getFooterView().performClick();
		list.stopLoadMore();
		list.getFooterView().performClick();
		list.stopLoadMore();
		list.setNoDataStatus(true);
		list.getFooterView().performClick();
		assertEquals(List.of("more", "more"), calls);
	}

	@Test
	public void wheelDragSelectsTheNextRowsAndStopsAtTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity, null);
		activity.setContentView(wheel);
		wheel.setAdapter(new ArrayWheelAdapter<String>(new String[] {"1", "10", "99"}));
		// 5 is past the last of three items, so the wheel stays at 0.
		wheel.setCurrentItem(5);
		assertEquals(0, wheel.getCurrentItem());
		float row = 36 * activity.getResources().getDisplayMetrics().density;
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 - row, 0));
		assertEquals(1, wheel.getCurrentItem());
		// Five rows from the start would be item 5, but the wheel stops at the last item, 2.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 - 5 * row, 0));
		assertEquals(2, wheel.getCurrentItem());
	}
}
