/*
 * Reports the result of removing a user from the mic from a RoomInfo reply. Status 1 shows the
 * removal-success toast and other statuses show statusdesc. Non-object bodies are skipped and
 * parse errors are swallowed, so no activity state changes either way.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RemoveFromMicResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    RemoveFromMicResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        RoomInfo roomInfo;
        super.onSuccess(i, content);
        // The isJsonObject test runs before the try; a false result means no parse and no toast.
        boolean isJson = UrlUtils.isJsonObject(content);
        try {
            if (isJson) {
                roomInfo = JSON.parseObject(content, RoomInfo.class);
                // Success is status 1 only; every other status shows statusdesc.
                if (roomInfo.getStatus() == 1) {
                    ToastUtils.showShortText("剔除下麦成功");
                } else {
                    ToastUtils.showShortText(roomInfo.getStatusdesc());
                }
            }
        } catch (JSONException e) {
            ;
        }
    }
}
