/*
 * Lets a consumer choose where incoming chunks go; AsyncSocket implements it.
 */
package cn.zenrevik.base.network;

import cn.zenrevik.base.network.callback.DataCallback;

/**
 * A source of incoming data.
 */
public interface DataEmitter {
    void setDataCallback(DataCallback callback);
}
