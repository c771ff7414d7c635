/*
 * Handles the reply to a request to add the room to favorites, parsed as RoomInfo. Status 1 shows
 * a success toast, switches favView to the un-favorite label and sets the room's fav flag to "1".
 * Any other status shows the server's statusdesc, and bodies that are not JSON objects are
 * ignored.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CollectRoomResponseHandler extends AsyncHttpResponseHandler {
    final LiveRoomActivity activity;

    CollectRoomResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String content) {
        super.onSuccess(i, content);
        if (UrlUtils.isJsonObject(content)) {
            try {
                RoomInfo roomInfo = JSON.parseObject(content, RoomInfo.class);
                if (roomInfo.getStatus() == 1) {
                    ToastUtils.showShortText("收藏成功");
                    this.activity.favView.setText("取消收藏");
                    // Keeps the activity's roomInfo flag in step with the button label;
                    // UncollectRoomResponseHandler sets it back to "0".
                    this.activity.roomInfo.setFav("1");
                } else {
                    ToastUtils.showShortText(roomInfo.getStatusdesc());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
