package cn.zenrevik.sing.ui.activities.msgsystem;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.util.ActivityNavigator;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	
	final MsgChatFragment fragment;
	
	ChatItemClickListener(MsgChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		if(position >=1) {
			Bundle extras = new Bundle();
			// Adapter index is position - 1 because of the header.
			MessageEntry entry = (MessageEntry)fragment.adapter.getItem(position - 1);
			extras.putString("uname", entry.getName());
			// The entry's type serves as the peer's uid. It is also the key for marking messages
			// read and for unread counts.
			extras.putString("uid", entry.getType());
			extras.putString("uPic", entry.getIcon());
			
			fragment.messageStore.markReadByType(entry.getType());
			
			ActivityNavigator.startActivityForResult(fragment.getActivity(), ChatingActivity.class, extras, 0x65);
			if (fragment.unreadByType.get(entry.getType()) != null){
				// The total drops by this conversation's count; for example, 7 - 3 = 4. The entry
				// is removed afterwards so a second click subtracts nothing.
				fragment.unreadCount = fragment.unreadCount - fragment.unreadByType.get(entry.getType());
				((MsgActivity)fragment.getActivity()).setChatCount(fragment.unreadCount);
				fragment.unreadByType.remove(entry.getType());
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
