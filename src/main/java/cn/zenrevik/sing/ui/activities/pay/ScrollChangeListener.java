/*
 * Implements DDScrollView's scroll-change callback with an empty body, so scrolling triggers no
 * work.
 */
package cn.zenrevik.sing.ui.activities.pay;

import cn.zenrevik.sing.widget.DDScrollView;

class ScrollChangeListener implements DDScrollView.OnScrollChangedListener {

	final PayFragment fragment;

	ScrollChangeListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged() {
		// 滚动时不做处理
	}
}
