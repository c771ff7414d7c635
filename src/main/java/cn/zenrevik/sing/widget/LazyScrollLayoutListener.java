/*
 * Once the first global layout is done, stores headerContent's measured height in the scroll
 * view's scrollY field and removes itself, so later layouts leave the value alone.
 */
package cn.zenrevik.sing.widget;

import android.view.ViewTreeObserver;

class LazyScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KuwoLazyScrollView scrollView;

	LazyScrollLayoutListener (KuwoLazyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onGlobalLayout() {
		scrollView.scrollY = scrollView.headerContent.getHeight();
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
