/*
 * On a global layout pass, removes the listener held in the flow's globalLayoutListener field,
 * then re-applies the flow's selectedPosition through setSelection.
 */
package cn.zenrevik.sing.widget;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final ViewFlow viewFlow;
	
	ViewFlowLayoutListener(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}
	
	@Override
	public void onGlobalLayout() {
		
		viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.globalLayoutListener);
		viewFlow.setSelection(viewFlow.selectedPosition);
	}

}
