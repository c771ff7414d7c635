/*
 * Handles the response to the delete request sent by FamilyDynamicAdapter.deleteDynamic. On start
 * it shows a progress message, and on completion it calls refreshHeader and shows a toast. When
 * the body reports status 200, it removes the entry at the stored position from the adapter's list
 * and redraws it.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class DeleteResponseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FamilyDynamicAdapter adapter;

    /**
     * Index into the adapter's actlist, taken when the request was sent; removeItem removes
     * whatever entry is at this index when the response arrives and ignores an index past the end.
     */
    final int position;

    DeleteResponseCallback(FamilyDynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.activity.showMessage("正在删除...");
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // The header is refreshed before parsing, so it happens even if the body fails to parse; a
        // JSONException then shows no toast and removes nothing.
        adapter.activity.refreshHeader();
        try {
            DefaultBean jsonBean = JSON.parseObject(content,
                    DefaultBean.class);
            if (jsonBean.getStatus() == 200) {
                ToastUtils.showShortText("删除成功");
                adapter.removeItem(position);
                // Redraws the list so the removed entry disappears from the ListView.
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
