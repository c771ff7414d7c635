/*
 * Handles the reply to joining or leaving the mic queue. scheduleAction "1" is the join case, and
 * any other value is cancel. Before the request runs, onStart clears the song chosen in AppConfig.
 * On reply, status 1 shows a join or cancel toast and any other status shows statusdesc.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ScheduleMicResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;
    /**
     * Compared only after a status-1 reply; any value other than "1" takes the cancel toast.
     */
    final String scheduleAction;

    ScheduleMicResponseHandler(LiveRoomActivity liveRoomActivity, String str) {
        this.activity = liveRoomActivity;
        this.scheduleAction = str;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        // Empty or non-object bodies skip parsing, so no toast appears, though onStart has already
        // cleared the selection.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                RoomInfo info = JSON.parseObject(content, RoomInfo.class);
                if (info.getStatus() == 1) {
                    if (this.scheduleAction.equals("1")) {
                        ToastUtils.showShortText("排麦成功");
                    } else {
                        ToastUtils.showShortText("取消排麦成功");
                    }
                } else {
                    ToastUtils.showShortText(info.getStatusdesc());
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * The loopj handler calls onStart when the request begins, so the chosen song is cleared even
     * if the request later fails.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Both pending ids are reset to empty together in onStart, separately from the response parsing
        // in onSuccess.
        AppConfig.selectedMusicId = "";
        AppConfig.selectedMusicName = "";
    }
}
