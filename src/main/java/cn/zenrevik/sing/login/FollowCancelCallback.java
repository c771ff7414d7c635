package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

// 取消关注结果处理
class FollowCancelCallback extends ResultCallback {
    final ControlClickListener owner2;

    FollowCancelCallback(ControlClickListener listener, UserLogic userLogic) {
        super(userLogic);
        this.owner2 = listener;
    }

    @Override
    public void onResult(boolean success, String message) {
        if(success) {
            this.owner2.outer.setFollowed(false);
            ToastUtils.showShortText("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
        } else {
            ToastUtils.showShortText(message);
        }
    }
}
