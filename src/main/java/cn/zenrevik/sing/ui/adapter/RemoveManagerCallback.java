/*
 * Handles the reply to the remove-manager request: a JSON body with status 1 shows a success toast
 * and removes the selected row from the shared list, and any other status shows the server's
 * description.
 */
package cn.zenrevik.sing.ui.adapter;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class RemoveManagerCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LiveUserAdapter2 owner;

    RemoveManagerCallback(LiveUserAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int bytes, String str) {
        // Empty bodies and bodies not starting with "{" are ignored, with no toast.
        if (TextUtils.isEmpty(str) || !str.startsWith("{")) {
            return;
        }
        try {
            RoomInfo info = JSON.parseObject(str, RoomInfo.class);
            if (info.getStatus() == 1) {
                ToastUtils.showShortText("撤销管理员成功");
                // Removes a row only when selectedPosition lies strictly between 0 and the list
                // size; with 5 users, positions 1 to 4 qualify, and the adapter is then told to
                // redraw.
                if (owner.selectedPosition > 0 && owner.selectedPosition < owner.users.size()) {
                    owner.users.remove(owner.selectedPosition);
                    owner.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortText(info.getStatusdesc());
            }
        } catch (JSONException e) {
        }
    }
}
