/*
 * Sends clicks from several views on the reply screen to ReplyCommentActivity, choosing the action
 * by view id. The actions hide or show the input panel, switch the comment text between a line
 * limit from getWallpaperDesiredMinimumHeight and 2 lines, open the work's player, or open the
 * commenter's home page.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.R;

import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * 回复的页面上存在的多个按钮的统一响应方法。
 */
class ReplyClickListener implements View.OnClickListener {
    final ReplyCommentActivity activity;

    ReplyClickListener(ReplyCommentActivity replyCommentActivity) {
        this.activity = replyCommentActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            this.activity.hideInputPanel();
        } else if (v.getId() == R.id.replybtn) {
            this.activity.showInputPanel();
        } else if (v.getId() == R.id.closebtn) {
            // panelShown is read before it is flipped, so each click switches the limit. True
            // gives the larger setting and false cuts the text to 2 lines.
            if (this.activity.panelShown) {
            	this.activity.contentText.setMaxLines(this.activity.getWallpaperDesiredMinimumHeight());
            } else {
            	this.activity.contentText.setMaxLines(2);
            }
            this.activity.panelShown = !this.activity.panelShown;
        } else if (v.getId() == R.id.tryview) {
            // The player is given a one-element array holding workId and start index 0, with
            // source "msg".
            String[] mids = new String[]{this.activity.workId};
            ActivityNavigator.openWorkPlayer(this.activity, mids, 0, "msg");
        } else if (v.getId() == R.id.commentheader) {
            this.activity.openUserHome(this.activity.targetUid, this.activity.nick, this.activity.avatarUrl);
        }
    }
}
