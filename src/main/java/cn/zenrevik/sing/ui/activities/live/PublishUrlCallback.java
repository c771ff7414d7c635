/*
 * Takes the reply to a stream-address request and parses it as RoomInfo. It copies the live
 * section's url, song id, md5 and time into LiveRoomActivity, then asks the activity to show the
 * sing prompt.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 推流地址回调
 */
class PublishUrlCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The activity whose streamUrl, songId, streamMd5 and streamTime fields this callback
     * overwrites.
     */
    final LiveRoomActivity activity;

    PublishUrlCallback(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        // The base call always runs first; everything after it acts only on a body that UrlUtils
        // accepts as a JSON object.
        super.onSuccess(arg0, arg1);
        // Non-JSON bodies and fastjson parse errors are ignored. The live stream fields are copied
        // before showSingPrompt, which runs after them.
        if (UrlUtils.isJsonObject(arg1)) {
            try {
                RoomInfo myRoomInfo = JSON.parseObject(arg1, RoomInfo.class);
                activity.streamUrl = myRoomInfo.getLive().getUrl();
                activity.songId = myRoomInfo.getLive().getSongid();
                activity.streamMd5 = myRoomInfo.getLive().getMd5();
                activity.streamTime = myRoomInfo.getLive().getTm();
                activity.showSingPrompt();
            } catch (JSONException e) {
            }
        }
    }

}
