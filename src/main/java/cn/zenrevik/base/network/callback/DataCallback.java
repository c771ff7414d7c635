package cn.zenrevik.base.network.callback;

import cn.zenrevik.base.network.DataBuffer;
import cn.zenrevik.base.network.DataEmitter;

/**
 * Receives chunks in read order; the handler runs inside the read loop, so a slow one delays the
 * next read.
 */
public interface DataCallback {
    /**
     * Runs on the socket's reader thread, once per chunk read.
     */
    void onDataAvailable(DataEmitter emitter, DataBuffer bb);
}
