package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.MessageParser;

import com.b.a.a.f;

import java.util.List;

/**
 * 消息回调
 * 
 * 
 */
class MainMessageCallback extends f {

	final MainActivity activity;

	MainMessageCallback(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void a(int statusCode, String content) {
		super.a(statusCode, content);
		// 解析消息列表
		List<MessageEntry> messages = new MessageParser().parseMessageList(content, this.activity);
		// 保存消息
		if (messages.size() > 0) {
			// An empty list is not saved. parseMessageList has to return a list rather than null,
			// since size() is called on it.
			this.activity.saveMessages(messages);
		}
	}
}
