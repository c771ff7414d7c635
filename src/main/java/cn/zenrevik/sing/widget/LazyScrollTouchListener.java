/*
 * Watches drag moves on a KuwoLazyScrollView and reports bottom, top or middle positions to its
 * scrollListener. The first time each edge is reached, it inserts the footer or header view into
 * contentView. The tags footerView and headerView mark those views so later moves skip adding them
 * again.
 */
package cn.zenrevik.sing.widget;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class LazyScrollTouchListener implements View.OnTouchListener
{
	final KuwoLazyScrollView scrollView;

	LazyScrollTouchListener (KuwoLazyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Nothing is reported until both contentView and scrollListener are set. The bottom
			// test allows 40 pixels of slack: content 1000 high, view 600 high and scrollY 360
			// give 960 <= 960, so onBottom fires.
			if (scrollView.contentView != null
					&& scrollView.scrollListener != null) {
				// 如果滚动到最底部
				if (scrollView.contentView.getHeight() - 40 <= scrollView
						.getScrollY()
						+ scrollView.getHeight()) {
					cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
							"onBottom...");
					if (scrollView.contentView
							.findViewWithTag("footerView") == null) {
						cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
								"add footerView...");
						scrollView.contentView.addView(scrollView.footer);
						scrollView.footer.setTag("footerView");
						scrollView.footer.setState(0);
						// The footer's click listener starts loading more through this listener's
						// scrollView.
						scrollView.footer.setOnClickListener(new LazyScrollFooterClickListener(this));
					}
					scrollView.scrollListener.onBottom();
				} else if (scrollView.getScrollY() == 0) {
					cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
							"onTop...");
					scrollView.scrollListener.onTop();
					if (scrollView.contentView
							.findViewWithTag("headerView") == null) {
						cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
								"add headerView...");
						// The header goes in at index 0, full width, with its height and top
						// margin both equal to its current height.
						LinearLayout.LayoutParams powTopRl = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, scrollView.header.getHeight());
						powTopRl.gravity = Gravity.CENTER;
						powTopRl.topMargin = scrollView.header.getHeight();
						scrollView.contentView.addView(scrollView.header, 0, powTopRl);
						scrollView.header.setTag("headerView");
						scrollView.header.setState(0);
					}
				} else {
					if (scrollView.scrollListener != null) {
						cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
								"onScroll...");
						scrollView.scrollListener.onScroll();
					}
				}
			}
			break;
		}
		// Returning false leaves the event to the scroll view, which still scrolls normally.
		return false;
	}
}
