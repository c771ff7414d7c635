/*
 * Handles the result of an unfollow request. Success clears the followed state and shows a fixed
 * confirmation toast; failure shows the message returned with the result.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

// 取消关注结果处理
class FollowCancelCallback extends ResultCallback {
    final ControlClickListener listener;

    FollowCancelCallback(ControlClickListener listener, UserLogic userLogic) {
        super(userLogic);
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String message) {
        // Unlike FollowCallback, this does not call the superclass before acting.
        if(success) {
            this.listener.outer.setFollowed(false);
            ToastUtils.showShortText("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
        } else {
            ToastUtils.showShortText(message);
        }
    }
}
