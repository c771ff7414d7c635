/*
 * On an adapter change, stores as selectedPosition the first adapter index whose item equals the
 * selected child view, keeping the old value if none does, then rebuilds the views; invalidation
 * is ignored.
 */
package cn.zenrevik.sing.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {
	
	final ViewFlow viewFlow;
	
	ViewFlowDataObserver(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}
	
	@Override
	public void onChanged() {
		final View creen = viewFlow.getChildAt(viewFlow.selectedViewIndex);
		if (creen != null) {
			for (int i = 0; i < viewFlow.adapter.getCount(); i++) {
				if (creen.equals(viewFlow.adapter.getItem(i))) {
					viewFlow.selectedPosition = i;
					break;
				}
			}
		}
		viewFlow.rebuildViews();
	}

	@Override
	public void onInvalidated() {
	
	}
}
