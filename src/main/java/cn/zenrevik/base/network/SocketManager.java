/*
 * Connects on a new thread per request with a 15-second timeout, then posts the outcome to the
 * main thread. On success a new AsyncSocket is passed to the callback and starts reading only
 * afterwards.
 */
package cn.zenrevik.base.network;

import cn.zenrevik.base.network.callback.ConnectCallback;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens TCP connections off the main thread.
 */
public class SocketManager {
    private static final SocketManager instance = new SocketManager();

    public static SocketManager getInstance() {
        return instance;
    }

    /**
     * Connects within 15 seconds and reports on the main thread; on success the socket starts
     * reading after the callback.
     */
    public void connect(final String host, final int port, final ConnectCallback callback) {
        new Thread("SocketManager-connect") {
            @Override
            public void run() {
                Socket socket = new Socket();
                Exception error = null;
                try {
                    socket.connect(new InetSocketAddress(host, port), 15000);
                } catch (Exception e) {
                    error = e;
                }
                final Exception ex = error;
                final AsyncSocket asyncSocket = ex == null ? new AsyncSocket(socket) : null;
                AsyncSocket.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectCompleted(ex, asyncSocket);
                        // Reading starts after the callback so it can set the data callback first;
                        // the reader skips chunks while none is set.
                        if (asyncSocket != null) {
                            asyncSocket.startReading();
                        }
                    }
                });
            }
        }.start();
    }
}
