/*
 * Handles the reply to sending a family message. The server msg is toasted for any status, status
 * "200" closes the sending activity, and a failure toasts 发送失败.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 发送消息回调
 */
class FamilySendMessageCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilySendMessageConfirmListener clickListener;

    FamilySendMessageCallback(FamilySendMessageConfirmListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        try {
            // The body is parsed once for each field; a body that fails to parse skips both the
            // toast and the close.
            ToastUtils.showShortText(JSON.parseObject(s).getString("msg"));
            if ("200".equals(JSON.parseObject(s).getString("status"))) {
                clickListener.activity.finish();
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.showShortText("发送失败");
    }
}
