package cn.zenrevik.sing.ui.activities.msgsystem;

/**
 * Refreshes the chat list and shows its last row.
 */
class ScrollToBottomRunnable implements Runnable {
	final ChatingActivity activity;

	ScrollToBottomRunnable(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshAdapter();
		activity.listView.setSelection(activity.listView.getCount() - 1);
	}
}
