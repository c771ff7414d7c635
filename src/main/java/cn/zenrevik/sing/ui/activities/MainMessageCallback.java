/*
 * HTTP callback for the message list: on success it parses the body with MessageParser and passes
 * the entries to saveMessages.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.MessageParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 消息回调
 * 
 * 
 */
class MainMessageCallback extends AsyncHttpResponseHandler {

	final MainActivity activity;

	MainMessageCallback(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// 解析消息列表
		List<MessageEntry> messages = new MessageParser().parseMessageList(content, this.activity);
		// 保存消息
		if (messages.size() > 0) {
			this.activity.saveMessages(messages);
		}
	}
}
