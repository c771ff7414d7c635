/*
 * Reports a mute or unmute request from a RoomInfo reply. muteState "1" means mute; any other
 * value means unmute. On success it updates the NOSpeek flag of the activity's selectedUser, and
 * for mute it also relabels muteButton. Any other status shows statusdesc.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MuteUserResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;
    final String muteState;

    MuteUserResponseHandler(LiveRoomActivity liveRoomActivity, String str) {
        this.activity = liveRoomActivity;
        this.muteState = str;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                RoomInfo info = JSON.parseObject(content, RoomInfo.class);
                if (info.getStatus() == 1) {
                    if (this.muteState.equals("1")) {
                        ToastUtils.showShortText("禁言成功");
                        // Only the mute branch changes the button label; the unmute branch below
                        // leaves the text as it is.
                        this.activity.muteButton.setText("恢复");
                        // Writes to whichever user selectedUser holds when the reply arrives, not
                        // to a user captured when the request was made.
                        this.activity.selectedUser.setNOSpeek(true);
                    } else {
                        ToastUtils.showShortText("恢复禁言成功");
                        this.activity.selectedUser.setNOSpeek(false);
                    }
                } else {
                    ToastUtils.showShortText(info.getStatusdesc());
                }
            } catch (JSONException e) {
            }
        }
    }
}
