/*
 * Handles the reply to removing the room from favorites, parsed as RoomInfo. Status 1 shows a
 * success toast, restores favView's favorite label and sets fav to "0". Other statuses show
 * statusdesc, and non-object bodies are ignored.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UncollectRoomResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    UncollectRoomResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        if (!TextUtils.isEmpty(content) && content.startsWith("{")) {
            try {
                RoomInfo info = JSON.parseObject(content, RoomInfo.class);
                if (info.getStatus() == 1) {
                    ToastUtils.showShortText("取消收藏成功");
                    this.activity.favView.setText("收藏房间");
                    // Keeps roomInfo's flag consistent with the label; CollectRoomResponseHandler
                    // sets it to "1".
                    this.activity.roomInfo.setFav("0");
                } else {
                    ToastUtils.showShortText(info.getStatusdesc());
                }
            } catch (JSONException e) {
            }
        }
    }
}
