/*
 * Handles the response to the pin request sent by FamilyDynamicAdapter.setTop. On start it shows a
 * progress message, and on completion it calls refreshHeader and shows a toast. When the body
 * reports status 200, it marks the entry at the stored position as pinned, asks the activity to
 * reload the dynamics and redraws the adapter.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class SetTopCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FamilyDynamicAdapter adapter;

    /**
     * Index into the adapter's actlist, taken when the request was sent.
     */
    final int position;

    SetTopCallback(FamilyDynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.activity.showMessage("正在置顶...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        adapter.activity.refreshHeader();
        try {
            // Only JSONException is caught; with malformed JSON the entry is left unchanged and no
            // toast is shown.
            DefaultBean jsonBean = JSON.parseObject(content,
                    DefaultBean.class);
            if (jsonBean.getStatus() == 200) {
                ToastUtils.showShortText("置顶成功");

                // The entry is marked pinned locally, so a redraw shows the unpin label and the
                // pin icon for this row.
                adapter.page.getActlist().get(position).setIstop(1);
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
