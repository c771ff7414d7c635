/*
 * Handles the upload started by DynamicWirteActivity.send. The progress dialog opened there is
 * dismissed first on every outcome, so it never stays up.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * Result of sending a family post: status 200 ends the write screen, anything else shows the
 * server message.
 */
class DynamicPostCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final DynamicWirteActivity activity;

    DynamicPostCallback(DynamicWirteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        activity.dismissProgressDialog();
        // Stays null when the body is not valid JSON, which then shows the generic failure text.
        DefaultBean result = null;
        try {
            result = JSON.parseObject(content, DefaultBean.class);
        } catch (JSONException e) {
        }
        if (result != null && result.getStatus() == 200) {
            ToastUtils.showShortText("发表成功");
            // onPosted clears the picked pictures and finishes with RESULT_OK.
            activity.onPosted();
        } else {
            ToastUtils.showShortText(result == null ? "发表失败" : result.getMsg());
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dismissProgressDialog();
        // Network or HTTP errors show a fixed message; the write screen stays open with its text
        // and pictures.
        ToastUtils.showShortText("发表失败，请稍后再试");
    }
}
