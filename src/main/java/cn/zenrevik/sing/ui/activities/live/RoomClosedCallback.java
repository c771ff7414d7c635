/*
 * Handles the room socket closing. A close with an error is only logged with its message. A close
 * without an error is logged too, and if the activity still has keepConnected set, it also shows a
 * connection-failure toast.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.network.callback.CompletedCallback;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.util.ToastUtils;

class RoomClosedCallback implements CompletedCallback {
    final RoomConnectCallback connectCallback;

    RoomClosedCallback(RoomConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onCompleted(Exception ex) {
        if (ex != null) {
            Logger.log("LiveRoomActivity", "连接断开" + ex.getMessage());
        } else {
            Logger.log("LiveRoomActivity", "连接断开");
            if (connectCallback.activity.keepConnected) {
                ToastUtils.showShortText("服务器连接失败");
            }
        }
    }
}
