/*
 * Dialog button handler bound to one list position; a click asks the activity to delete the
 * comment at that position.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

/**
 * 弹框删除按钮点击事件
 */
class FamilyCommentDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so each dialog is built with its own listener.
     */
    final int position;
    final FamilyCommentActivity activity;


    FamilyCommentDeleteListener(FamilyCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //删除评论
        activity.deleteComment(position);
    }
}
