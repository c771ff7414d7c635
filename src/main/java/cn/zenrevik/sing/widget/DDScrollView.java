/*
 * Forwards every scroll change to one optional listener after the ScrollView has handled it. The
 * listener receives no positions and must read them from the view itself.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listener.
 */
public class DDScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged();
	}

	private OnScrollChangedListener listener;

	public DDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the scroll position is already updated when the listener is called.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged();
		}
	}
}
