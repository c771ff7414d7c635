/*
 * Dispatches clicks on the comment screen by view id. The poster's photo opens that user's home,
 * and the title opens the comment input only for members allowed to comment. The close, toggle and
 * input-layout views hide the input, and close also hides the bottom panel.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.util.ToastUtils;

class FamilyCommentClickListener implements View.OnClickListener {

    final FamilyCommentActivity activity;

    FamilyCommentClickListener(FamilyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_photo: // 转到用户的家园
                // The photo view's tag must hold the FamilyHomeDynamic being shown, or this cast
                // and the lookup fail.
                FamilyHomeDynamic dynamic = (FamilyHomeDynamic) view.getTag();
                activity.openUserHome(dynamic.getUid(), dynamic.getUserName(), dynamic.getUserPic());
                break;
            case R.id.text_view_title: // 弹出评论输入框
                if (activity.canComment) {
                    activity.showInput();
                } else {
                    ToastUtils.showShortText("加入本家族后方可评论");
                }
                break;
            case R.id.btn_close:
                activity.hideBottomPanel();
                activity.hideInput();
                break;
            case R.id.input_toggle: // 关闭评论输入区
                activity.hideInput();
                break;
            case R.id.input_layout:
                activity.hideInput();
                break;
        }
    }
}
