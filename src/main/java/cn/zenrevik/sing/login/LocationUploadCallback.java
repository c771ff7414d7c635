/*
 * Handles the response to a location upload that LoginController starts, keeping the user name and
 * password so a failed upload can be sent again. Failures are retried through the controller's
 * shared retryCount, and a success only shows an error toast when the server's JSON status is 503.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Callback invoked when uploading location to server.
 *
 */
class LocationUploadCallback extends AsyncHttpResponseHandler {

    final LoginController controller;
    final String userName;
    final String password;

    LocationUploadCallback(LoginController controller, String userName, String password) {
        this.controller = controller;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The count lives on the controller, not in this object: starting from 0, the first two
        // failures call uploadCoordinates again and the third ends the retries.
        controller.retryCount++;

        // retry up to 3 times
        if (controller.retryCount < 3) {
            controller.uploadCoordinates(userName, password);
        }
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Logger.info("LoginController", "上传地理位置成功：" + responseString);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                DefaultBean defaultBean = JSON.parseObject(responseString, DefaultBean.class);
                if (defaultBean.getStatus() == 503) {
                    ToastUtils.showShortText("系统错误");
                }
            } catch (JSONException e) {
            }// ignore if json exception
        }
    }
}
