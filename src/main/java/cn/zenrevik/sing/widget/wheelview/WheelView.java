/*
 * Vertical picker view. It measures itself to visibleItems rows and draws the adapter's texts
 * around the current item. Touch moves update dragOffset and currentItem together, and onDraw
 * shifts every row by dragOffset, so the rows follow the finger. Any action other than down or
 * move sets the offset back to zero and snaps the rows into place.
 */
package cn.zenrevik.sing.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker: shows visibleItems rows with the current item in the middle between two lines;
 * dragging up or down moves the current item one row per row height dragged.
 */
public class WheelView extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * One row's height in pixels, 36 dp, fixed at construction.
	 */
	private final int itemHeight;
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Pixels the rows are shifted from rest. The loops in onTouchEvent keep it within half a row,
	 * except when the drag pushes past the first or last item.
	 */
	private float dragOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		// Example: at density 2 a row is 72 px.
		itemHeight = (int) (36 * density);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Goes back to the first item but leaves dragOffset as it was.
		currentItem = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes are ignored. */
	public void setCurrentItem(int index) {
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			currentItem = index;
			dragOffset = 0;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 5 rows of 72 px with no padding ask for 360 px, which resolveSize then fits to
		// the parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		// Ascent is negative, so this moves the baseline down by half the text's height, putting
		// the text's middle on the row's centre line.
		float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
		// One extra row beyond each edge, so rows sliding in during a drag already show. Example:
		// 5 visible rows give half 3, so rows currentItem-3 to currentItem+3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2f,
						centerY + (i - currentItem) * itemHeight + dragOffset + textOffset, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		// The action is not masked, so a second pointer's actions land in default and reset the
		// offset.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// Each full row dragged moves the current item; the ends stop the drag.
			while (dragOffset > itemHeight / 2f && currentItem > 0) {
				currentItem--;
				dragOffset -= itemHeight;
			}
			while (dragOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				currentItem++;
				dragOffset += itemHeight;
			}
			invalidate();
			break;
		default:
			dragOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
