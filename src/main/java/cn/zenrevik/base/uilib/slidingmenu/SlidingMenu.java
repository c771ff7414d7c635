package cn.zenrevik.base.uilib.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Side menu behind an activity's content. attachToActivity moves the content above the menu; the
 * content then slides aside to uncover the menu, by a drag (from the edge, or anywhere, per
 * setTouchModeAbove), by toggle, and slides back by a drag or a tap on the uncovered content.
 */
public class SlidingMenu extends FrameLayout {

	private static final int LEFT = 0;
	private static final int RIGHT = 1;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private final Scroller scroller;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int marginWidth;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private OnOpenedListener openedListener;
	private boolean open;
	private boolean dragging;
	private float downX, lastX;
	private float offset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
	}

	/** Inflates the menu layout behind the content. */
	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	/** Takes the activity's content view above the menu; call after setContentView. */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this);
	}

	/** 0: menu on the left, 1: on the right. */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** Width of the content left in view while the menu is open, in px. */
	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** How dark the menu is while covered, 0 to 1; it brightens as it opens. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** 0: drags open from the edge only, 1: from anywhere, 2: not by dragging. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	/** Opens a closed menu and closes an open one. */
	public void toggle(boolean animate) {
		slideTo(!open, animate);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private int sign() {
		return mode == RIGHT ? -1 : 1;
	}

	private void setOffset(float value) {
		offset = Math.max(0, Math.min(menuWidth(), value));
		above.setTranslationX(sign() * offset);
		invalidate();
	}

	private void slideTo(boolean open, boolean animate) {
		this.open = open;
		int target = open ? menuWidth() : 0;
		scroller.forceFinished(true);
		if (animate && getWidth() > 0) {
			scroller.startScroll((int) offset, 0, target - (int) offset, 0, 250);
			postInvalidateOnAnimation();
		} else {
			setOffset(target);
			notifyOpened();
		}
	}

	private void notifyOpened() {
		if (open && openedListener != null) {
			openedListener.onOpened();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX());
			if (scroller.isFinished()) {
				notifyOpened();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = Math.max(0, getMeasuredWidth() - behindOffset);
		behind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int left = mode == RIGHT ? behindOffset : 0;
		behind.layout(left, 0, left + behind.getMeasuredWidth(), b - t);
		// An open menu keeps its full width after a size change.
		setOffset(open && scroller.isFinished() ? menuWidth() : offset);
	}

	/** A drag may start anywhere while open; while closed it depends on the touch mode. */
	private boolean canDrag(float x) {
		if (open) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		return touchModeAbove == TOUCHMODE_MARGIN
				&& (mode == RIGHT ? x > getWidth() - marginWidth : x < marginWidth);
	}

	private boolean onContent(float x) {
		return mode == RIGHT ? x < getWidth() - offset : x >= offset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			// While open, touches on the content are the menu's: a tap closes it.
			return open && onContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && canDrag(downX) && (open || dx * sign() > 0)) {
				dragging = true;
				lastX = ev.getX();
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			return canDrag(downX);
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && canDrag(downX)) {
				dragging = true;
			}
			if (dragging) {
				setOffset(offset + sign() * (ev.getX() - lastX));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(offset > menuWidth() / 2f, true);
			} else if (open && onContent(downX)) {
				slideTo(false, true);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == behind && fadeDegree > 0 && menuWidth() > 0) {
			fadePaint.setColor((int) (fadeDegree * 255 * (1 - offset / menuWidth())) << 24);
			canvas.drawRect(behind.getLeft(), 0, behind.getRight(), getHeight(), fadePaint);
		}
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && shadowWidth > 0) {
			int edge = mode == RIGHT ? getWidth() - (int) offset : (int) offset;
			if (mode == RIGHT) {
				shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			shadow.draw(canvas);
		}
	}
}
