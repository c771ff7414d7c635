/*
 * A Runnable that asks the activity's roomSession to refresh the balance. It holds no state
 * besides the activity, so it can be posted any number of times.
 */
package cn.zenrevik.sing.ui.activities.live;

/**
 * A room notice about this user (such as a gift sent) may change the coin balance, so the gift
 * panel shows it again.
 */
class SelfNoticeRunnable implements Runnable {
	final LiveRoomActivity activity;

	SelfNoticeRunnable(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.roomSession.refreshBalance();
	}
}
