package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.MessageEntryComparator;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.MessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs off the UI thread. It parses the received text, merges it with the stored messages and
 * posts the result to the UI.
 */
class ChatLoadThread extends Thread{
	
	final MsgChatFragment fragment;
	final String keyword;
	
	ChatLoadThread(MsgChatFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		List<MessageEntry> entrys = null;
		// With empty text, only stored messages are shown.
		if(!TextUtils.isEmpty(keyword)) {
			MessageParser parser = new MessageParser();
			entrys = parser.parseMessageList(keyword, fragment.getActivity());
		}
		// Without a store, nothing is posted.
		if (fragment.messageStore != null){
			List<MessageEntry> dbList = fragment.messageStore.listLatestPerType();
			try{
				if (dbList != null){
					// If the comparator throws, the stored list keeps its loaded order.
					Collections.sort(dbList, new MessageEntryComparator());
				}
			}catch (IllegalArgumentException e){
			}
			// newly received entries go first and are saved, stored ones follow
			List<MessageEntry> mixList = new ArrayList<MessageEntry>();
			if (entrys != null && entrys.size() > 0){
				mixList.addAll(entrys);
				// Only the newly parsed entries are saved; stored ones are not written back.
				fragment.messageStore.saveAll(entrys);
			}
			
			if(dbList != null) {
				mixList.addAll(dbList);
			}
			
			// Duplicates are removed after the merge.
			List<MessageEntry> result = fragment.removeDuplicates(mixList);
			// The fragment may have been detached while this thread ran.
			if (fragment.getActivity() != null){
				fragment.getActivity().runOnUiThread(new UiUpdateRunnable(this, result));
			}
		}
	}
}
