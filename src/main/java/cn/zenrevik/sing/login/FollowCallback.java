/*
 * Handles the result of a follow request: on success it marks the owner as followed and shows a
 * toast.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

// 关注结果处理
class FollowCallback extends ResultCallback {
    final ControlClickListener listener;

    FollowCallback(ControlClickListener listener, UserLogic userLogic) {
        super(userLogic);
        this.listener = listener;
    }

    @Override
    public void onAltResult(boolean success, String message) {
        // The superclass handling runs first, for both success and failure.
        super.onAltResult(success, message);
        if(success) {
            this.listener.outer.setFollowed(true);
            ToastUtils.showShortText("");
        }
    }
}
