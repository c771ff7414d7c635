/*
 * ListView that turns vertical drags at its scroll edges into a clamped offset reported to a
 * TabListViewListener. At the top, a downward drag in status 1 grows the offset; at the bottom, an
 * upward drag in status 2 shrinks it; in any other case the list scrolls normally. On release the
 * offset snaps to 0 or marginUp, and onFinish is sent.
 */
package cn.zenrevik.sing.widget.tablistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可以显示上下两个tab标签的listview
 * 
 */
public class DQListView extends ListView {

	/**
	 * 从下方开始的相对顶部的偏移量
	 */
	private int offset = 0;
	/**
	 * Holds the offset seen at the previous release; a release with the same offset skips the snap
	 * and sends no callback.
	 */
	private int lastOffset = -1;

	/**
	 * 展开时距离顶部的高度
	 */
	private int marginUp;

	/**
	 * 收起时距离顶部的高度
	 */
	private int marginBottom = 0;

	/**
	 * 上次点击的位置标记
	 */
	private float lastRawY;

	private TabListViewListener listener;

	/**
	 * 两个 状态
	 */
	private int status = 0;

	public int getNowStatus() {
		return this.status;
	}

	/**
	 * Status 1 places the offset at marginUp, and any other status places it at marginBottom.
	 */
	public void setNowStatus(int status) {
		this.status = status;
		if (status == 1) {
			offset = marginUp;
		} else {
			offset = marginBottom;
		}
	}

	public void setMarginUp(int marginUp) {
		this.marginUp = marginUp;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public DQListView(Context context) {
		this(context, null, 0);
	}

	public DQListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	} 

	public void setOnTabListViewListener(TabListViewListener listener) {
		this.listener = listener;
	} 

	private void notifyListener(boolean fromUser) {
		if (listener != null) {
			if (fromUser) {
				listener.onMove(offset);
			} else {
				listener.onFinish(offset, true);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastRawY == -1) {
			this.lastRawY = ev.getRawY();
		}

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			this.lastRawY = ev.getRawY();
			break;
			
		case MotionEvent.ACTION_MOVE:
			
			// The delta is measured from the previous event, not from the down point, so each move
			// adds only its own step: rawY 300 followed by 310 adds 10.
			float deltaY = ev.getRawY() - this.lastRawY;
			this.lastRawY = ev.getRawY();
			if (this.getFirstVisiblePosition() == 0 && deltaY > 0) {

				if (status == 1) {
					// The compound assignment casts the float sum back to int, so fractional
					// movement is dropped.
					offset += deltaY;

				} else {
					// Outside the dragging status, the list scrolls instead and the offset is left
					// unchanged.
					return super.onTouchEvent(ev);
				}

				clampOffset();
				notifyListener(true);

			} else if (this.getLastVisiblePosition() == this.getCount() - 1 && deltaY < 0) {
				if (status == 2) {
					offset += deltaY;
				} else {
					return super.onTouchEvent(ev);
				}
				clampOffset();
				notifyListener(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (offset != lastOffset) {
				lastOffset = offset;
				// Example with marginUp -100: the threshold is -50, so an offset of -30 snaps to 0
				// and an offset of -80 snaps to -100.
				if (offset > marginUp / 2) {
					offset = 0;
					notifyListener(false);
				} else {
					offset = marginUp;
					notifyListener(false);
				}
			}
			break;
		}

		// DOWN, UP and edge moves also reach the ListView, so its own scrolling and click state
		// stay consistent.
		return super.onTouchEvent(ev);
	}

	/**
	 * Keeps the offset within [marginUp, marginBottom], checking the lower bound first.
	 */
	private void clampOffset() {
		if (offset < marginUp) {
			offset = marginUp;
		} else if (offset > marginBottom) {
			offset = marginBottom;
		}
	}
}
