/*
 * Applies tab-view drag offsets to the parent's top margin. On finish it also records the settled
 * margin and resizes the list, but only when the margin changed.
 */
package cn.zenrevik.sing.widget.tablistview;

class TabListViewForwarder implements TabListViewListener {
	
	TabListViewForwarder(TabListView parent){
		this.parent = parent;
	}
	
	final TabListView parent;

	public void onMove(int offset) {
		parent.setLayoutParams(offset);
	}

	public void onFinish(int offset, boolean animate) {
		parent.setLayoutParams(offset);
		if (parent.currentMargin != offset) {
			parent.currentMargin = offset;
			parent.updateListHeight();
		}
	}
}
