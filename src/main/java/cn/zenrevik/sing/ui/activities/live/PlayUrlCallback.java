package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class PlayUrlCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final LiveRoomActivity activity;

    PlayUrlCallback(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        super.onSuccess(arg0, arg1);
        boolean json = UrlUtils.isJsonObject(arg1);
        try {
            if (json) {
                RoomInfo myRoomInfo = JSON.parseObject(arg1,
                        RoomInfo.class);
                // Status 1 means the play address was returned. counter is reset so that
                // later failures start counting from zero.
                if (myRoomInfo.getStatus() == 1) {
                    activity.counter = 0;
                    activity.streamUrl = myRoomInfo.getLive().getUrl();
                    activity.streamTime = myRoomInfo.getLive().getTm();
                    activity.streamMd5 = myRoomInfo.getLive().getMd5();
                    activity.tryStartPlayer();
                } else {
                    // Any other status only shows a toast; nothing is retried here.
                    ToastUtils.showShortText("系统错误，获取播放地址失败...");
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        // Each failure calls requestPlayUrl again while fewer than 3 failures have been
        // counted. The first two retry; the third and later ones do not.
        activity.counter++;
        if (activity.counter < 3) {
            activity.requestPlayUrl();
        }
    }
}
