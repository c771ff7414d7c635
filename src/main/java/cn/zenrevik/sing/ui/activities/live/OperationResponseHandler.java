/*
 * Shows a generic operation-success toast when a RoomInfo reply has status 1, and statusdesc
 * otherwise. It changes no activity state. Non-object bodies and parse errors give no feedback.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OperationResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    OperationResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        RoomInfo roomInfo;
        super.onSuccess(i, content);
        // Checked outside the try so a non-JSON body bypasses parsing altogether.
        boolean isJson = UrlUtils.isJsonObject(content);
        try {
            if (isJson) {
                roomInfo = JSON.parseObject(content, RoomInfo.class);
                // Only status 1 counts as success; every other value, including 0, shows the
                // server's text.
                if (roomInfo.getStatus() == 1) {
                    ToastUtils.showShortText("操作成功");
                } else {
                    ToastUtils.showShortText(roomInfo.getStatusdesc());
                }
            }
        } catch (JSONException e) {
            ;
        }
    }
}
