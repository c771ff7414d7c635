package cn.zenrevik.base.uilib.swipeback.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Fragment that, once setSwipeBackEnable(true), can be swiped away: a drag from the left edge moves
 * its view along, and letting go past a third of the width closes the fragment.
 */
public class SwipeBackFragment extends Fragment {

	private boolean swipeBackEnable;

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}

	/**
	 * Installs the edge drag: on a frame or relative root an edge strip above the content takes it,
	 * on other roots the root itself (for touches its children leave).
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		int edge = (int) (20 * view.getResources().getDisplayMetrics().density);
		View handle = view;
		if (view instanceof FrameLayout || view instanceof RelativeLayout) {
			handle = new View(view.getContext());
			((ViewGroup) view).addView(handle, new ViewGroup.LayoutParams(edge, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		handle.setOnTouchListener(new EdgeDragListener(view, edge));
	}

	/** Removes this fragment: pops its back stack entry, or removes it when it has none. */
	public void close() {
		FragmentManager manager = getFragmentManager();
		if (manager == null) {
			return;
		}
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		} else {
			manager.beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	private class EdgeDragListener implements View.OnTouchListener {
		private final View content;
		private final int edge;
		private float downX;
		private boolean dragging;

		EdgeDragListener(View content, int edge) {
			this.content = content;
			this.edge = edge;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				dragging = swipeBackEnable && event.getX() < edge;
				return dragging;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					content.setTranslationX(Math.max(0, event.getRawX() - downX));
				}
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!dragging) {
					return false;
				}
				dragging = false;
				if (event.getAction() == MotionEvent.ACTION_UP
						&& content.getTranslationX() > content.getWidth() / 3f) {
					close();
				}
				content.animate().translationX(0);
				return true;
			default:
				return dragging;
			}
		}
	}
}
