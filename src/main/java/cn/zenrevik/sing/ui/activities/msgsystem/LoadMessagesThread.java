package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.bean.MessageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the received messages off the UI thread; those from this chat's peer are stored read
 * and appended to the open chat.
 */
class LoadMessagesThread extends Thread {
	final ChatingActivity activity;
	final List<MessageEntry> entries;

	LoadMessagesThread(ChatingActivity activity, List<MessageEntry> entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override
	public void run() {
		if (entries == null || entries.isEmpty()) {
			return;
		}
		final List<MessageEntry> peerEntries = new ArrayList<MessageEntry>();
		for (MessageEntry entry : entries) {
			if (entry.getType() != null && entry.getType().equals(activity.uid)) {
				entry.setReaded(true);
				peerEntries.add(entry);
			}
		}
		activity.messageStore.saveAll(entries);
		if (peerEntries.isEmpty() || activity.isDestroyed) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.messages.addAll(peerEntries);
				activity.isUpdate = true;
				activity.time = peerEntries.get(peerEntries.size() - 1).getTimestamp();
				new ScrollToBottomRunnable(activity).run();
			}
		});
	}
}
