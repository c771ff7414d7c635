/*
 * Handles the server reply to a request that grants or revokes admin role for the user selected in
 * the live room, and updates the toast, the role button text and the selected user's role to
 * match. setAdmin picks the direction: "1" means grant, and any other value means revoke.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class AdminSetCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final String setAdmin;
    final LiveRoomActivity activity;

    AdminSetCallback(final LiveRoomActivity liveRoomActivity, String admin) {
        activity = liveRoomActivity;
        setAdmin = admin;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        // Only bodies that start like a JSON object are parsed. Other bodies, parse errors and
        // non-1 statuses without a description change nothing in the role button or user.
        if (!TextUtils.isEmpty(arg1) && arg1.startsWith("{")) {
            try {
                RoomInfo myRoomInfo = JSON.parseObject(arg1, RoomInfo.class);
                if (myRoomInfo.getStatus() == 1) {
                    if (setAdmin.equals("1")) {
                        ToastUtils.showShortText("封为管理员成功");
                        activity.roleButton.setText("撤销管理员");
                        activity.selectedUser.setRole(AppConfig.roleAdmin);
                    } else {
                        ToastUtils.showShortText("撤销管理员成功");
                        activity.roleButton.setText("封为管理员");
                        activity.selectedUser.setRole(AppConfig.roleNormal);
                    }
                } else {
                    ToastUtils.showShortText(myRoomInfo.getStatusdesc());
                }
            } catch (JSONException e) {
            }
        }
    }
}
