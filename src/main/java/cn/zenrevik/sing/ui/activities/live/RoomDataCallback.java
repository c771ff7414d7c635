package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.network.DataBuffer;
import cn.zenrevik.base.network.DataEmitter;
import cn.zenrevik.base.network.callback.DataCallback;

import java.io.UnsupportedEncodingException;

class RoomDataCallback implements DataCallback {
    final RoomConnectCallback connectCallback;

    RoomDataCallback(RoomConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    /**
     * Each buffer is decoded as UTF-8 on its own and handed to the activity as text.
     */
    @Override
    public void onDataAvailable(DataEmitter emitter, DataBuffer bb) {
        try {
            String text = new String(bb.getBytes(), "UTF-8");
            connectCallback.activity.onSocketData(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
