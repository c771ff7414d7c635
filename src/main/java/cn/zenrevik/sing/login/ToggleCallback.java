package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.UserLogic;

// 关注状态结果
class ToggleCallback extends UserLogic.ResultCallback {
    final PlayController controller;

    ToggleCallback(PlayController controller, UserLogic userLogic) {
        userLogic.super();
        this.controller = controller;
    }

    @Override
    public void onFinished(boolean followed) {
        this.controller.setFollowed(followed);
    }
}
