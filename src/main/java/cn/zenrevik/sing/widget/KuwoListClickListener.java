/*
 * Forwards every click on its view to the owning KuwoListView's startLoadMore.
 */
package cn.zenrevik.sing.widget;

import android.view.View;

class KuwoListClickListener implements View.OnClickListener {

	final KuwoListView listView;

	KuwoListClickListener (KuwoListView listView) {
		this.listView = listView;
	}
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
