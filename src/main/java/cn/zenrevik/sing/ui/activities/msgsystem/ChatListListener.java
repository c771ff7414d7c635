package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.widget.KuwoListView;

/**
 * Pull-to-refresh and load-more do nothing in the chat list.
 */
class ChatListListener implements KuwoListView.KuwoListViewListener {
	
	final MsgChatFragment fragment;
	
	ChatListListener(MsgChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
	}
}
