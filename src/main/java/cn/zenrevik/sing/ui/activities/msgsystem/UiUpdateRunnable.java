package cn.zenrevik.sing.ui.activities.msgsystem;

import java.util.List;

class UiUpdateRunnable implements Runnable{
	
	final ChatLoadThread parent;
	final List messages;
	
	UiUpdateRunnable(ChatLoadThread parent, List messages) {
		this.parent = parent;
		this.messages = messages;
	}
	
	@Override
	public void run() {
		// Checked again on the UI thread, since the fragment may have been detached after posting.
		if (parent.fragment.adapter != null && parent.fragment.getActivity() != null && parent.fragment.listView != null){
			parent.fragment.hideAll();
			if (parent.fragment.adapter.getCount() > 0){
				// Replaces the list contents rather than appending.
				parent.fragment.adapter.clear();
			}
			parent.fragment.adapter.addMessages(messages);
			((MsgActivity)parent.fragment.getActivity()).setChatCount(parent.fragment.unreadCount);
			parent.fragment.listView.setAdapter(parent.fragment.adapter);
			if (parent.fragment.adapter.getCount() == 0){//用户聊天消息为空时
				parent.fragment.showError("暂无数据");
			}
		}
	}
}
