package cn.zenrevik.sing.ui.activities;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * 回复的页面上存在的多个按钮的统一响应方法。
 */
class ReplyClickListener implements View.OnClickListener {
    final ReplyCommentActivity activity;

    ReplyClickListener(ReplyCommentActivity replyCommentActivity) {
        this.activity = replyCommentActivity;
    }

    /**
     * Dispatches by view id; unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 2131558597) {
            this.activity.hideInputPanel();
        } else if (v.getId() == 2131558847) {
            this.activity.showInputPanel();
        } else if (v.getId() == 2131558874) {
            // The branch reads panelShown before the flip below: true sets the larger line limit,
            // false sets two lines.
            if (this.activity.panelShown) {
            	this.activity.contentText.setMaxLines(this.activity.getWallpaperDesiredMinimumHeight());
            } else {
            	this.activity.contentText.setMaxLines(2);
            }
            this.activity.panelShown = !this.activity.panelShown;
        } else if (v.getId() == 2131558497) {
            // The player gets a one-item list with this work at index 0.
            String[] mids = new String[]{this.activity.workId};
            ActivityNavigator.openWorkPlayer(this.activity, mids, 0, "msg");
        } else if (v.getId() == 2131558870) {
            this.activity.openUserHome(this.activity.targetUid, this.activity.nick, this.activity.avatarUrl);
        }
    }
}
