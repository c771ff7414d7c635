package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * The header is refreshed on both the reply and the failure path. The row is removed only when the
 * JSON status is 200; otherwise the server's msg is shown. A reply that cannot be parsed is
 * dropped without a message.
 */
class DeleteResponseCallback extends com.b.a.a.f {

    final FamilyDynamicAdapter adapter;

    final int position;

    DeleteResponseCallback(FamilyDynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void b() {
        super.b();
        adapter.activity.showMessage("正在删除...");
    }

    @Override
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        adapter.activity.refreshHeader();
        try {
            DefaultBean jsonBean = JSON.parseObject(content,
                    DefaultBean.class);
            if (jsonBean.getStatus() == 200) {
                ToastUtils.showShortText("删除成功");
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortText(jsonBean.getMsg());
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        adapter.activity.refreshHeader();
        ToastUtils.showShortText("请查看网络连接");
    }
}
