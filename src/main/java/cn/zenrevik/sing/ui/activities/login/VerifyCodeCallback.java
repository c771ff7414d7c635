/*
 * Handles the SMS verify-code request. The get-code button becomes unclickable when the request
 * starts and clickable again on every path except success. On status 200 it stores the returned
 * token on the activity, shows the initial countdown label and posts the countdown runnable. That
 * runnable keeps the button disabled until the count reaches zero.
 */
package cn.zenrevik.sing.ui.activities.login;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

class VerifyCodeCallback extends AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    VerifyCodeCallback(ForgetPasswordActivity t) {
        activity = t;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disabling the button at start blocks repeated taps while a request is in flight.
        activity.getCodeButton.setClickable(false);
    }

    @Override
    public void onSuccess(int status, String str) {
        super.onSuccess(status, str);
        activity.dismissProgressDialog();
        try {

            str = DecodeUtils.decode(str, UrlUtils.signKey);
            if (UrlUtils.isJsonObject(str)) {
                DefaultBean bean = JSON.parseObject(str, DefaultBean.class);
                if (bean.getStatus() == 200) {
                    // resetPassword sends this token later.
                    activity.token = bean.getTm();
                    ToastUtils.showShortText("\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\uff0c\u8bf7\u67e5\u6536");
                    activity.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801(60)");
                    activity.getCodeButton.setBackgroundColor(0xffda664f);
                    activity.counting = true;
                    // The first tick comes after 1000 ms and lowers the label from 60 to 59.
                    activity.handler.postDelayed(activity.countdownRunnable, 1000);
                } else {
                    ToastUtils.showLongText(bean.getMsg());
                    activity.getCodeButton.setBackgroundColor(0xfff97157);
                    activity.getCodeButton.setClickable(true);
                }
            } else {
                activity.getCodeButton.setClickable(true);
            }
        } catch (JSONException | IllegalArgumentException ignored) {
            // Parse and argument errors are swallowed without a message, but they still re-enable
            // the button.
            activity.getCodeButton.setClickable(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            activity.getCodeButton.setClickable(true);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissProgressDialog();
        activity.getCodeButton.setClickable(true);
    }
}
