/*
 * Static shortcut to the package-private AsyncSocket.write, which writes in order on the socket's
 * own writer thread.
 */
package cn.zenrevik.base.network;

import cn.zenrevik.base.network.callback.CompletedCallback;

public class SocketSender {
    /**
     * Queues the bytes on the socket; the callback, if any, gets the result on the main thread.
     */
    public static void send(AsyncSocket socket, byte[] data, CompletedCallback callback) {
        socket.write(data, callback);
    }
}
