/*
 * Handles clicks on the footer view that LazyScrollTouchListener adds: logs the tap, then reaches
 * the scroll view through that touch listener and calls startLoadMore.
 */
package cn.zenrevik.sing.widget;

import android.view.View;

class LazyScrollFooterClickListener implements View.OnClickListener {
	final LazyScrollTouchListener touchListener;

	LazyScrollFooterClickListener (LazyScrollTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(View v) {
		cn.zenrevik.framework.log.Logger.log("KuwoLazyScrollView",
				"footerView onClick...");
		touchListener.scrollView.startLoadMore();
	}
}
