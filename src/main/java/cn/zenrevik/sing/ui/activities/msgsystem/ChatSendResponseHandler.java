/*
 * Handles the server reply to sending the chat message at a given position in the activity's list,
 * sets that entry's status, passes the result to updateMessageStatus and refreshes the adapter. In
 * a JSON reply, status 200 or 301 means sent, 302 takes the entry's status from the type field,
 * and any other status means failed. A reply that is null or is not an object only marks the entry
 * failed, with no refresh.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ChatSendResponseHandler extends AsyncHttpResponseHandler {
    final ChatingActivity activity;
    final int position;

    ChatSendResponseHandler(ChatingActivity chatingActivity, int position) {
        this.activity = chatingActivity;
        this.position = position;
    }

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		if(content != null && content.startsWith("{")){
			try {
				JSONObject obj = JSON.parseObject(content);
				int status = obj.getIntValue("status");
				//私信发送失败
				if(status != 200 && status != 301 && status != 302){
					ToastUtils.showShortText(obj.getString("msg"));
                    // -1 is the failed state, and its time is the current time in seconds.
                    activity.messages.get(position).setMessageStatus(-1);
                    activity.updateMessageStatus(position, System.currentTimeMillis() / 1000L, -1);
				} else if (status == 302) {
					if (obj.containsKey("type")) {
						int type = obj.getIntValue("type");
                        activity.messages.get(position)
								.setMessageStatus(type);
                        activity.updateMessageStatus(position, 0L, 1);
					} else {
                        activity.messages.get(position)
								.setMessageStatus(-1);
                        activity.updateMessageStatus(position, 0L, 1);
					}
				} else {
					// Without a tm field, the sent time stays 0.
					long tm=0;
					if(obj.containsKey("tm")){
						tm = obj.getLongValue("tm");
					}
                    activity.time=tm;
                    activity.messages.get(position)
							.setMessageStatus(1);
                    activity.updateMessageStatus(position, tm, 1);
				}
                activity.refreshAdapter();

			} catch (Exception e) {
			}
		} else {
            activity.messages.get(position).setMessageStatus(
					-1);// 私信发送失败
		}
	}
}
