/*
 * Handles the reset-password response. The body is decoded with the shared sign key and, if it
 * looks like a JSON object, parsed as a DefaultBean. Status 200 shows a dialog that leads back to
 * login, and any other status shows the server's message.
 */
package cn.zenrevik.sing.ui.activities.login;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

class ResetPasswordCallback extends AsyncHttpResponseHandler {
    final ForgetPasswordActivity activity;

    ResetPasswordCallback(ForgetPasswordActivity t) {
        activity = t;
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        try {
            str = DecodeUtils.decode(str, UrlUtils.signKey);
            // A body that is not a JSON object shows nothing; only the progress dialog is
            // dismissed below.
            if (UrlUtils.isJsonObject(str)) {
                DefaultBean bean = JSON.parseObject(str, DefaultBean.class);
                if (bean.getStatus() == 200) {
                    DialogUtils.showMessageDialogWithListener(activity, "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01\u8bf7\u7528\u65b0\u5bc6\u7801\u767b\u5f55", new ResetSuccessDialogListener(this));
                } else {
                    DialogUtils.showMessageDialog(activity, bean.getMsg());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Runs after the try block on every onSuccess path, including a decoding exception.
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissProgressDialog();
    }
}
