/*
 * Handles the response to a role change or kick request sent by
 * FamilyMemberAdapter.sendRoleRequest. The activity header is refreshed whether the request
 * succeeds or fails, and on success the server's message is shown as a toast. On status 200,
 * targetRole is applied to the member at selectedPosition, read when the response arrives: codes
 * 2, 3 and 10 set that member's role, and code 4 removes the row.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class RoleChangeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyMemberAdapter adapter;
    final int targetRole;

    RoleChangeCallback(FamilyMemberAdapter adapter, int targetRole) {
        this.adapter = adapter;
        this.targetRole = targetRole;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        adapter.activity.refreshHeader();
        try {
            // A body that is not valid JSON is caught below and produces no toast and no list
            // change.
            DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
            ToastUtils.showShortText(bean.getMsg());
            if (bean.getStatus() == 200) {
                // Any other code leaves the local list unchanged.
                switch (targetRole) {
                    case 2:
                        adapter.members.get(adapter.selectedPosition).setFrole(2);
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        adapter.members.get(adapter.selectedPosition).setFrole(3);
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:// 踢出成员
                        adapter.removeMember(adapter.selectedPosition);
                        adapter.notifyDataSetChanged();
                        break;
                    case 10:
                        adapter.members.get(adapter.selectedPosition).setFrole(10);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        adapter.activity.refreshHeader();
        // A network failure only shows a connectivity hint and leaves the list as it was.
        ToastUtils.showShortText("请查看网络连接");
    }
}
