/*
 * Connects the input controller's send button to the reply screen, so each send click calls
 * sendReply on the held activity.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;

class ReplySendClickHandler implements InputController.OnSendBtnClickListener{
    final ReplyCommentActivity activity ;
    ReplySendClickHandler(ReplyCommentActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSendClick(View v) {
    	activity.sendReply();
    }
}
