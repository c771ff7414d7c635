package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.base.network.DataBuffer;
import cn.zenrevik.base.network.DataEmitter;
import cn.zenrevik.base.network.callback.DataCallback;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

class RoomDataCallback implements DataCallback {
    final RoomConnectCallback connectCallback;
    private final CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE);
    /** The first bytes of a character whose rest comes with the next buffer. */
    private ByteBuffer rest = ByteBuffer.allocate(0);

    RoomDataCallback(RoomConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    /**
     * Each buffer is decoded as UTF-8 after the bytes kept from the one before and handed to the
     * activity as text.
     */
    @Override
    public void onDataAvailable(DataEmitter emitter, DataBuffer bb) {
        ByteBuffer bytes = ByteBuffer.allocate(rest.remaining() + bb.getBytes().length);
        bytes.put(rest).put(bb.getBytes()).flip();
        CharBuffer text = CharBuffer.allocate(bytes.remaining());
        decoder.decode(bytes, text, false);
        rest = bytes.slice();
        text.flip();
        connectCallback.activity.onSocketData(text.toString());
    }
}
