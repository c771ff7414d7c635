/*
 * Handles the reply to a login request sent from the register screen. On success it closes the
 * progress dialog and reads the JSON fields result and msg. Only when result is "succ" does it
 * parse the user, store that user in the session with the kept username and password, start
 * location lookup with the activity's listener, request the user's info and call
 * onRegisterSuccess. In every other case it shows msg. A network failure shows a fixed message and
 * also closes the dialog.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.parser.UserParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.LocationUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 登录请求的回调。
 */
class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * 账号。
     */
    final String username;
    /**
     * 密码
     */
    final String password;

    final RegisterActivity activity;

    LoginResponseHandler(RegisterActivity activity, String username, String password){
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        this.activity.dismissProgressDialog();
        // A body that is not a JSON object ends here. The dialog is already closed, and no toast
        // is shown.
        if (UrlUtils.isJsonObject(content)) {
            JSONObject object = JSON.parseObject(content);
            String result = object.getString("result");
            String msg = object.getString("msg");
            if ("succ".equals(result)) {
                ToastUtils.showShortText("登录成功");
                User user = new UserParser().parse(content);
                // The session is filled before the location and user-info requests start, so they
                // run after login is stored.
                user.source = 1;
                UserSession.loginWithCredentials(user, this.username, password);
                activity.locationUtil = new LocationUtil(this.activity, activity.locationListener);
                new UserLogic().sendUserInfoRequest(this.activity, user);
                activity.onRegisterSuccess();
            } else {
                ToastUtils.showShortText(msg);
            }
        }
    }

    /**
     * Left empty, and super is not called, so nothing happens when the request starts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showShortText("网络异常，登录失败");
        this.activity.dismissProgressDialog();
    }
}
