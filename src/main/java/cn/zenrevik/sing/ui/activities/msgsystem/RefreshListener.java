package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.widget.KuwoListView;

/**
 * Pulling down loads the next older page of the stored chat history.
 */
class RefreshListener implements KuwoListView.KuwoListViewListener {
	final ChatingActivity activity;

	RefreshListener(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.offset++;
		activity.loadHistory();
	}

	@Override
	public void onLoadMore() {
	}
}
