/*
 * Sends a login request to one entry of KsingUrls.serverHosts and handles its response for
 * LoginController. A network failure builds a new callback for the next host index, so hosts are
 * tried in order until one answers or the list ends. A JSON answer with result "succ" saves the
 * session, requests user info, starts the location update and finishes with the nickname. Parsing
 * errors fall back to resending the signed request through KWTCPProxy, and diagnostic logs carry
 * the URL with the password left out.
 */
package cn.zenrevik.sing.login;

import android.util.Log;

import cn.zenrevik.base.http.KWTCPProxy;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.parser.UserParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Callback invoked when the login request is finished.
 *
 */
class LoginRequestCallback extends AsyncHttpResponseHandler {

    private String userName;

    private String password;

    private String requestBody;

    /**
     * Index into KsingUrls.serverHosts; it picks the host for this attempt and controls the
     * progress display and the fallback chain.
     */
    private int urlIndex;

    boolean failed = false;

    final LoginController controller;

    public LoginRequestCallback(LoginController controller, String user, String password, int urlIndex) {
        this.controller = controller;
        this.userName = user;
        this.password = password;
        this.urlIndex = urlIndex;
    }

    public void sendLoginRequest() {
        // An index past the end of serverHosts sends nothing, so no callback fires.
        if (urlIndex < KsingUrls.serverHosts.length) {
            requestBody = KsingUrls
                    .buildLoginPageUrl(KsingUrls.serverHosts[urlIndex], userName, password);
            // One specific host is requested with a fresh AsyncHttpClient; all others go through
            // NetworkRequestUtil.getAsync.
            if ("http://203.0.113.1".equals(KsingUrls.serverHosts[urlIndex])) {
                AsyncHttpClient request = new AsyncHttpClient();
                request.get(controller.activity, requestBody, this);
            } else {
                NetworkRequestUtil.getAsync(requestBody, controller.activity, this);
            }
            Log.i("LoginController", "kuwo login times: " + urlIndex);
        }
    }

    @Override
    public void onSuccess(int statusCode, String responseBody) {
        super.onSuccess(statusCode, responseBody);
        // Progress is hidden on any successful HTTP response, whichever host answered.
        controller.hideProgress();
        try {
            if (UrlUtils.isJsonObject(responseBody)) {
                if (controller.debugMode) {
                    LogUtils.sendLog(controller.activity,
                            responseBody + "\nuname" + userName, null);
                }
                JSONObject obj = JSON.parseObject(responseBody);
                String result = obj.getString("result");
                String errorMessage = obj.getString("msg");
                if ("succ".equals(result)) {
                    ToastUtils.showShortText("登录成功");
                    controller.showError(null);

                    TimeUtils.saveLoginTime();
                    UserParser parser = new UserParser();
                    User user = parser.parse(responseBody);
                    // source records the controller's loginType before the user is stored in
                    // UserSession.
                    user.source = controller.loginType;
                    UserSession.loginWithCredentials(user, userName, password);
                    new UserLogic().sendUserInfoRequest(controller.activity, user);
                    Logger.info("LoginController", "登录成功,接下来获取地理位置");
                    controller.updateLocation();
                    controller.logEvent("kuwo", "1", "1", "success");
                    controller.finishWithResult(user.nickname);
                } else {
                    ToastUtils.showShortText(errorMessage);
                    controller.logEvent("kuwo", "1", "1", "fail_" + errorMessage);
                    // Only errors the controller selects are shown with a "0:" prefix and sent to
                    // the log along with the response.
                    if (controller.shouldReportError(errorMessage)) {
                        controller.showError("0: " + errorMessage);

                        LogUtils.sendLog(controller.activity,
                                NetworkRequestUtil.signParams(loginUrlForLog()) + "@1" + responseBody,
                                null);
                    }
                }
            } else {
                // A body that is not a JSON object is reported as "400" and, when present, logged
                // with tag @2.
                controller.showError("400");
                if (responseBody != null) {
                    LogUtils.sendLog(controller.activity, NetworkRequestUtil
                            .signParams(loginUrlForLog()) + "@2" + responseBody, null);
                }
            }
        } catch (Exception e) {
            failed = true;
            String errorInfo = LogUtils.stackTraceToString(e);
            if (responseBody != null && errorInfo != null) {
                LogUtils.sendLog(controller.activity, NetworkRequestUtil
                        .signParams(loginUrlForLog()) + "@3" + responseBody + errorInfo, null);
            }

            // on failure, retry the request through the proxy
            if (requestBody != null && failed) {
                // The signed request URL goes to KWTCPProxy with a ProxyResultListener wrapping
                // this callback; the else branch runs only when no request URL was built.
                KWTCPProxy.getInstance().sendRequest(NetworkRequestUtil.signParams(requestBody),
                        new ProxyResultListener(this));
            } else {
                controller.showError("112: " + e.getMessage() + responseBody);
                controller.logEvent("kuwo", "1", "1", "excpetion_" + responseBody);
            }
        }
    }

    private String loginUrlForLog() {
        // Rebuilds the current host's login URL with an empty password, so logged URLs do not
        // carry it.
        return KsingUrls.buildLoginPageUrl(KsingUrls.serverHosts[urlIndex], userName, "");
    }

    @Override
    public void onStart() {
        // only show progress for the first server
        if (urlIndex == 0) {
            controller.showProgress();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // With three hosts, failures at index 0 and 1 chain to 1 and 2; a failure at index 2 hides
        // progress, shows "2: " plus the content and logs the event.
        if (urlIndex < KsingUrls.serverHosts.length - 1) {
            LoginRequestCallback cb = new LoginRequestCallback(controller, userName, password,
                    urlIndex + 1);
            cb.sendLoginRequest();
        } else {
            controller.hideProgress();
            ToastUtils.showShortText("网络异常，登录失败");
            if (content != null) {
                controller.showError("2: " + content);
            } else {
                controller.showError("2");
            }
            controller.logEvent("kuwo", "1", "0", content);
        }
    }

}
