package cn.zenrevik.sing.ui.activities.msgsystem;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MessageEntry;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MsgChatFragment fragment;
	
	ChatItemLongClickListener(MsgChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		// arg2 - 1 offsets the list header.
		if (arg2 < 1) {
			return false;
		}
		MessageEntry entry = (MessageEntry)fragment.adapter.getItem(arg2 - 1);
		fragment.showDeleteDialog(R.string.alert_msg_delete, entry);
		return true;
	}		
}
