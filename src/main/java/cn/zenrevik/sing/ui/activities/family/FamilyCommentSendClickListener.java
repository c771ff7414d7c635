/*
 * Routes the comment input's send button: when the activity's loading flag is false it sends a new
 * comment, and when the flag is true it sends a reply instead.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController.OnSendBtnClickListener;

/**
 * 发送按钮点击事件
 */
class FamilyCommentSendClickListener implements OnSendBtnClickListener {
    final FamilyCommentActivity activity;

    FamilyCommentSendClickListener(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendClick(View v) {
        if (!activity.loading) {
            activity.sendComment();
        } else {
            activity.replyComment();
        }
    }
}
