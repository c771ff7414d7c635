package cn.zenrevik.sing.ui.activities.msgsystem;

import android.widget.AbsListView;

/**
 * Scrolling the chat closes the message popup, which is anchored to a row.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatingActivity activity;

	ChatScrollListener(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.dismissPopup();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
