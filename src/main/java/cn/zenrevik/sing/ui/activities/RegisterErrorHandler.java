/*
 * Handles the reply to a location upload from the register screen. A failure raises the activity's
 * shared countdownSeconds counter and sends the same latitude and longitude again while the
 * counter is below 3. A success shows a toast only when the parsed status is 503.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 上传位置信息请求的回调，失败时重新上传。
 */
class RegisterErrorHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final String latitude;
    final String longitude;

    final RegisterActivity activity;

    RegisterErrorHandler(RegisterActivity activity, String latitude, String longitude){
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The counter is shared with the activity and never reset here. If it starts at 0, the
        // first two failures resend, and the third failure raises it to 3 and stops.
        activity.countdownSeconds++;
        if(activity.countdownSeconds<3) {
            activity.updateLocation(this.latitude, longitude);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (!TextUtils.isEmpty(content)){
            try {
                DefaultBean db = JSON.parseObject(content, DefaultBean.class);
                if (db.getStatus() == 503) {
                    ToastUtils.showShortText("系统错误");
                }
            } catch (JSONException e) {
            }
        }
    }
}
