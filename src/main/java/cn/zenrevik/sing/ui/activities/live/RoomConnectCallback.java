/*
 * Completes the room socket connection. On failure it clears keepConnected and closes whatever
 * socket it received, then shows an error toast. On success it attaches the data and close
 * handlers, advances the shared request sequence and sends the login message. Only after that does
 * it store the socket on the activity.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.callback.ConnectCallback;
import cn.zenrevik.sing.util.ToastUtils;

class RoomConnectCallback implements ConnectCallback {
    final LiveRoomActivity activity;

    RoomConnectCallback(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectCompleted(Exception ex, AsyncSocket socket) {
        if (ex != null) {
            if (socket != null) {
                activity.keepConnected = false;
                socket.close();
            }
            ToastUtils.showShortText("服务器连接异常");
        } else {
            socket.setDataCallback(new RoomDataCallback(this));
            socket.setClosedCallback(new RoomClosedCallback(this));
            LiveRoomActivity.requestSeq++;
            ChatMessageUtil.sendLoginMessage(1, socket, activity.roomInfo);
            activity.socket = socket;
        }
    }
}
