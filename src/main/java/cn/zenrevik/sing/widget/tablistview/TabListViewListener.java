/*
 * Callbacks for an offset while a drag is in progress and for the offset the drag settles on.
 */
package cn.zenrevik.sing.widget.tablistview;

public interface TabListViewListener {

	void onMove(int offset);

	void onFinish(int offset, boolean animate);
}
