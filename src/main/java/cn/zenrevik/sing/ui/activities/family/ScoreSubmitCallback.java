/*
 * Reports the result of a grant submission. The server's msg is toasted whenever the body parses.
 * The grant dialog closes only on HTTP 200 while it is still showing, so it stays open after a
 * failure for another try.
 */
package cn.zenrevik.sing.ui.activities.family;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import cn.zenrevik.sing.util.ToastUtils;

class ScoreSubmitCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ScoreSubmitListener submitListener;

    ScoreSubmitCallback(ScoreSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        try {
            JSONObject object = JSON.parseObject(content);
            ToastUtils.showShortText(object.getString("msg"));
            if (statusCode == 200 && submitListener.adapter.grantDialog.isShowing()) {
                submitListener.adapter.grantDialog.dismiss();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A network failure keeps the dialog open and shows a generic failure toast.
        ToastUtils.showShortText("请求失败");
    }
}
