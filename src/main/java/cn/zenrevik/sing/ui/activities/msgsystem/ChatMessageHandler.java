package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.MessageParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Parses the fetched message list and hands it to the chat for storing and showing.
 */
class ChatMessageHandler extends AsyncHttpResponseHandler {
	final ChatingActivity activity;

	ChatMessageHandler(ChatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		if (!TextUtils.isEmpty(content)) {
			activity.syncMessages(new MessageParser().parseMessageList(content, activity));
		}
	}
}
