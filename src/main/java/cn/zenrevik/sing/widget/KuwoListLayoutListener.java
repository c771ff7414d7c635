/*
 * After the first global layout, copies headerContent's height into the list view's headerHeight.
 * It then unregisters itself, so the height is read once, after the header has been measured.
 */
package cn.zenrevik.sing.widget;

import android.view.ViewTreeObserver;

class KuwoListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KuwoListView listView;

	KuwoListLayoutListener (KuwoListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
