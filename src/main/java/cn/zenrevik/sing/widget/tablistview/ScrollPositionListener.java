/*
 * Scroll listener that, whenever scrolling stops, saves the list's first visible position and top
 * offset under the current tab, so that TabListView.restoreScrollPosition can replay them. It also
 * keeps TabListView.atBottom current and hides the rocket view once the end of the list is
 * visible.
 */
package cn.zenrevik.sing.widget.tablistview;

import android.view.View;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {
	
	ScrollPositionListener(TabListView parent){
		this.parent = parent;
	}
	
	final TabListView parent;

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			parent.firstPositions.put(parent.currentTab, parent.listView
					.getFirstVisiblePosition());
			View itemView = view.getChildAt(0);
			if (itemView != null) {
				// This is the pixel top of the first child, negative when it is partly scrolled
				// off; together with the position it lets setSelectionFromTop restore the exact
				// spot.
				int top = view.getChildAt(0).getTop();
				parent.offsets.put(parent.currentTab, top);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is true when the last item is at least partly on screen, including when all items
		// fit.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			parent.atBottom = true;
			if (parent.rocketView != null
					&& parent.rocketView.getVisibility() == View.VISIBLE) {
				parent.rocketView.setVisibility(View.GONE);
			}
		} else {
			parent.atBottom = false;
		}
	}
}
