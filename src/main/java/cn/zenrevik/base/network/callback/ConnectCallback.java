/*
 * Receives the connect outcome; socket is null exactly when ex is not.
 */
package cn.zenrevik.base.network.callback;

import cn.zenrevik.base.network.AsyncSocket;

public interface ConnectCallback {
    /**
     * Runs on the main thread. The socket starts reading once this returns.
     */
    void onConnectCompleted(Exception ex, AsyncSocket socket);
}
