/*
 * Handles the response to the unpin request sent by FamilyDynamicAdapter.cancelTop. On start it
 * shows a progress message; on completion it calls refreshHeader and shows a toast. When the body
 * reports status 200, it asks the activity to reload the dynamic list rather than changing the
 * entry locally.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class CancelTopCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FamilyDynamicAdapter adapter;

    CancelTopCallback(FamilyDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.activity.showMessage("正在取消置顶...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // refreshHeader runs before parsing, so it happens even when the body is not valid JSON.
        adapter.activity.refreshHeader();
        try {
            // Only JSONException is caught; with malformed JSON no toast is shown and nothing is
            // reloaded.
            DefaultBean jsonBean = JSON.parseObject(content,
                    DefaultBean.class);
            // This is the status inside the JSON body, not the HTTP status code.
            if (jsonBean.getStatus() == 200) {
                ToastUtils.showShortText("取消成功");
                adapter.activity.reloadDynamics();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortText(jsonBean.getMsg());
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        adapter.activity.refreshHeader();
        ToastUtils.showShortText("请查看网络连接");
    }

}
