package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.util.ToastUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MsgChatFragment fragment;
	final MessageEntry entry;
	
	DeleteConfirmListener(MsgChatFragment fragment, MessageEntry entry) {
		this.fragment = fragment;
		this.entry = entry;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button deletes.
		if (which == DialogInterface.BUTTON_POSITIVE){
			String type = entry.getType();
			// Counts and the list change only when the store reports the deletion succeeded.
			if (fragment.messageStore.deleteByType(type)){
				ToastUtils.showShortText("已删除");
				// A conversation with no unread entry subtracts 0.
				fragment.unreadCount = fragment.unreadCount - (fragment.unreadByType.get(type)==null?0:fragment.unreadByType.get(type));
				((MsgActivity)fragment.getActivity()).setChatCount(fragment.unreadCount);
				fragment.unreadByType.remove(type);
				fragment.adapter.remove(entry);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
