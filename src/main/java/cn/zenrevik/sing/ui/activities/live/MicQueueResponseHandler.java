/*
 * Handles the reply to a request that puts the user on or takes the user off the mic, the request
 * built in requestMicUpdate. micAction "1" is the join case; any other value is treated as
 * leaving. A successful leave also updates the activity's views. onFinish clears updatingMic on
 * every outcome, so another mic request can start.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.view.View;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MicQueueResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;
    /**
     * Action string given with the request; compared against "1" only after a status-1 reply,
     * where a null value would throw NullPointerException.
     */
    final String micAction;

    MicQueueResponseHandler(LiveRoomActivity liveRoomActivity, String str) {
        this.activity = liveRoomActivity;
        this.micAction = str;
    }

    @Override
    public void onSuccess(int i, String content) {
        RoomInfo roomInfo;
        super.onSuccess(i, content);
        // The JSON check happens before the try, so a non-object body skips all handling but still
        // reaches onFinish.
        boolean isJson = UrlUtils.isJsonObject(content);
        try {
            if (isJson) {
                roomInfo = JSON.parseObject(content, RoomInfo.class);
                if (roomInfo.getStatus() == 1) {
                    if (this.micAction.equals("1")) {
                        ToastUtils.showShortText("上麦成功");
                    } else {
                        ToastUtils.showShortText("下麦成功");
                        // When leaving, the lyric is hidden first, then the status view is hidden
                        // and the mic toggle shown.
                        this.activity.sessionHelper.hideLyric();
                        this.activity.micStatusView.setVisibility(View.GONE);
                        this.activity.followSingerButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed status the views are left as they were and only the server's
                    // statusdesc is shown.
                    ToastUtils.showShortText(roomInfo.getStatusdesc());
                }
            }
        } catch (JSONException e) {
            ;
        }
    }

    /** Clears the flag requestMicUpdate set, whatever the outcome. */
    @Override
    public void onFinish() {
        this.activity.updatingMic = false;
    }
}
