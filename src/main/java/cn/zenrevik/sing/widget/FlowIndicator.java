/*
 * Declares what an indicator receives from a ViewFlow: setViewFlow links it to the flow, and
 * onScrolled passes the current and previous scroll positions.
 */
package cn.zenrevik.sing.widget;

/**
 * Shows where a ViewFlow stands; the flow reports its switches and scrolls here.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);
}
