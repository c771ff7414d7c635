/*
 * Send button handler: it copies the input text into the activity's message field, then rejects an
 * empty message with a toast or asks the activity to confirm the send.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

/**
 * 确定发送按钮
 */
class FamilySendMessageClickListener implements View.OnClickListener {
    final FamilySendMessageActivity activity;

    FamilySendMessageClickListener(FamilySendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.message = activity.messageInput.getText().toString();

        if (TextUtils.isEmpty(activity.message)) {
            ToastUtils.showLongText("消息不能为空.");
        } else {
            activity.confirmSend();
        }
    }
}
