/*
 * Handles the reply to fetching one type of notification. Loading shows on start, the content view
 * is hidden when the reply arrives, and parsed messages are stored in the message manager under
 * the activity's type. On failure the stored messages are loaded without saving anything; a parse
 * error shows a toast and skips loadMessages.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.parser.MsgListParser;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class MsgListResponseHandler extends AsyncHttpResponseHandler {
    final MsgListActivity activity;

    MsgListResponseHandler(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
        activity.hideContentView();

        MsgListParser parser = new MsgListParser();
		try {
			// Type 7 uses the parser with actions and saveFiltered; other types use parseMsgList
			// and saveAll. Both paths then reload from local storage.
			if (activity.type == 7) {
                List<MsgListBean> messages = parser.parseMsgListWithActions(content);
				if (messages != null && messages.size() > 0) {
                    activity.messageManager.saveFiltered(messages, String.valueOf(activity.type));
                }
                activity.loadMessages();
			} else {
                List messages = parser.parseMsgList(content);

				// System messages of type 100 keep their subtype as text in the avatar field
				// (mtype 6 becomes "6") and their url in gname, which MsgListItemClickListener
				// reads.
				if (messages.size() > 0 && activity.type == 100) {
					for (int i = 0; i < messages.size(); i++) {
						MsgListBean messageTem = (MsgListBean) messages.get(i);
						((MsgListBean) messages.get(i)).setAvatar(messageTem.getMtype() + "");
						((MsgListBean) messages.get(i)).setGname(messageTem.getUrl());
					}
				}
				
				if (messages != null && messages.size() > 0) {
                    activity.messageManager.saveAll(messages, String.valueOf(activity.type));
				}
                activity.loadMessages();
			}
		} catch (JSONException e) {
			e.printStackTrace();
            ToastUtils.showLongRes(R.string.message_parse_error);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
        activity.hideContentView();
        activity.loadMessages();
	}

	@Override
	public void onStart() {
        activity.showLoadingView();
		super.onStart();
	}

}
