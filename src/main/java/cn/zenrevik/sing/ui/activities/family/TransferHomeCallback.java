/*
 * Handles the reply to a family transfer request. It toasts the server msg and, on status "200",
 * closes the activity and marks the family home page for reloading. A failure toasts 申请失败.
 */
package cn.zenrevik.sing.ui.activities.family;

import com.alibaba.fastjson.JSON;

import cn.zenrevik.sing.util.ToastUtils;

/**
 * 申请转赠回调
 */
class TransferHomeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TransferHomeActivity activity;

    TransferHomeCallback(TransferHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Overridden empty, so super.onStart is not run.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int i, String s) {
        // Any exception, including a parse error, is swallowed, so a bad body shows nothing.
        try {
            // The msg is toasted for any status. Only "200" closes the page and calls
            // FamilyHomeActivity.setRefreshing(true).
            ToastUtils.showShortText(JSON.parseObject(s).getString("msg"));
            if ("200".equals(JSON.parseObject(s).getString("status"))) {
                activity.finish();
                // 重新加载
                FamilyHomeActivity.setRefreshing(true);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.showShortText("申请失败");
    }
}
