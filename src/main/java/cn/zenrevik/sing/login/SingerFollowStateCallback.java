/*
 * Receives the follow state from a UserLogic request through ResultCallback and passes it to the
 * PlayController as its followed flag.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;

// 关注状态结果
class SingerFollowStateCallback extends ResultCallback {
    final PlayController controller;

    SingerFollowStateCallback(PlayController controller, UserLogic userLogic) {
        super(userLogic);
        this.controller = controller;
    }

    @Override
    public void onFinished(boolean followed) {
        this.controller.setFollowed(followed);
    }
}
