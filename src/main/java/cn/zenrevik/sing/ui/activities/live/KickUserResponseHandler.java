/*
 * Reports the result of a kick request from a RoomInfo-shaped reply. Status 1 shows the
 * kick-success toast and any other status shows statusdesc. Non-object bodies and parse failures
 * produce no message.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class KickUserResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    KickUserResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        // Only bodies starting with "{" are parsed, so an empty or non-JSON reply ends here
        // silently.
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                RoomInfo info = JSON.parseObject(content, RoomInfo.class);
                if (info.getStatus() == 1) {
                    ToastUtils.showShortText("踢出成功");
                } else {
                    ToastUtils.showShortText(info.getStatusdesc());
                }
            } catch (JSONException e) {
            }
        }
    }
}
