/*
 * Sends the text from the activity's input controller and, for micMode 0, also echoes it locally.
 * In micMode 0 it sends the text as a private command and then feeds a self-built "primsg_self"
 * JSON record to handlePrivateMessage, so your own line shows in the private list. In micMode 1 it
 * goes to the selected user's chat id through sendChatMessage, and in micMode 2 to chat id "0".
 * Empty text only shows a toast and leaves the input as it is.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the typed chat message according to the current chat mode
 * and scrolls the matching list to its end.
 */
class ChatSendClickListener implements InputController.OnSendBtnClickListener {
    final LiveRoomActivity activity;

    ChatSendClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onSendClick(View v) {
        String message = activity.inputController.getInputText();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShortText("请输入聊天内容");
        } else {
            JSONObject jsonObject;
            if (activity.micMode == 0) {
                // With no selected user in modes 0 and 1 the method returns early, so the typed
                // text stays in the box and the input bar stays open.
                if (activity.selectedUser == null) {
                    return;
                }
                activity.sendCommand(activity.selectedUser.getChatid(), message);
                jsonObject = new JSONObject();
                // If a put fails, the exception is only printed and the partly filled object is
                // still passed to handlePrivateMessage.
                try {
                    jsonObject.put("value", message);
                    jsonObject.put("fn", "我");
                    jsonObject.put("fcid", activity.ownChatId);
                    jsonObject.put("cmd", "primsg_self");
                    jsonObject.put("tn", activity.selectedUser.getNickname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.handlePrivateMessage(jsonObject);
                activity.tabListView.getListView().setSelection(activity.privateChatAdapter.getCount() - 1);
            } else if (activity.micMode == 1) {
                if (activity.selectedUser == null) {
                    return;
                }
                activity.sendChatMessage(activity.selectedUser.getChatid(), message);
                activity.tabListView.getListView().setSelection(activity.publicChatAdapter.getCount() - 1);
            } else if (activity.micMode == 2) {
                activity.sendChatMessage("0", message);
                activity.tabListView.getListView().setSelection(activity.publicChatAdapter.getCount() - 1);
            }
            // Clearing and hiding happen for any other micMode value too, even though nothing was
            // sent then; the early returns above skip them.
            activity.inputController.setInputText("");
            activity.hideInputBar();
        }
    }
}
