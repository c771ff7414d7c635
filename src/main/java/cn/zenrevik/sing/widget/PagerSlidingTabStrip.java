/*
 * Lays out one TextView per pager page inside a horizontally scrolled LinearLayout. It paints a 3
 * dp line under the tab at currentPosition, shifted toward the next tab by currentPositionOffset.
 * setViewPager needs the pager to have its adapter already; it rebuilds the tabs and registers
 * page, click and layout listeners. scrollToChild and scrollToTab keep the selected tab in view.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page title of a ViewPager, with an indicator line that slides
 * under the tabs as the pager scrolls. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	final LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition;
	/**
	 * The page index and the fraction of the way toward the next page; onDraw interpolates the
	 * indicator with them.
	 */
	float currentPositionOffset;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int scrollOffset;
	private final int tabPadding;
	private int lastScrollX;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		// Gap kept between a scrolled-to tab and the left edge: 52 dp.
		scrollOffset = (int) (52 * density);
		tabPadding = (int) (12 * density);
		indicatorPaint.setColor(0xFFFF6633);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the tabs from the pager's adapter and follows its page changes. */
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// The pager keeps only one listener set this way, so any earlier listener on it is
		// replaced.
		pager.setOnPageChangeListener(new PagerTabListener(this));
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 makes the tabs share the available width equally.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripInitListener(this));
	}

	/** Scrolls so the tab at position, moved by offset px, sits scrollOffset from the left. */
	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		int newScrollX = tab.getLeft() + offset;
		// Only the first tab at zero offset scrolls fully left; every other tab stops scrollOffset
		// short of the edge. Example at density 2: tab left 400 and offset 0 give scrollTo(400 -
		// 104 = 296).
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// Skips scrollTo when the target has not changed.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/** Scrolls to the tab and redraws the indicator there. */
	void scrollToTab(int position, int offset) {
		scrollToChild(position, offset);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		// Between two pages the line is interpolated from the current tab to the next one.
		float left = current.getLeft();
		float right = current.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && next != null) {
			// Example: current tab 0 to 100, next tab 100 to 250, offset 0.5, so the line spans 50
			// to 175.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		// Drawn along the bottom edge, indicatorHeight px tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
