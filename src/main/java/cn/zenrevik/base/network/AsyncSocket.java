/*
 * Owns one connected Socket across three threads: a reader thread started by SocketManager after
 * the connect callback, a single-thread executor that runs writes in order, and the main thread
 * for callbacks. finish is the one shutdown path. The end of the stream, a read error and close
 * all reach it, and only the first call has any effect.
 */
package cn.zenrevik.base.network;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.network.callback.CompletedCallback;
import cn.zenrevik.base.network.callback.DataCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * A connected TCP socket: a reader thread hands each chunk to the data callback, writes run one
 * at a time off the calling thread, and the closed callback runs once on the main thread.
 */
public class AsyncSocket implements DataEmitter {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Socket socket;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Volatile so a callback set on the main thread is seen by the reader thread.
     */
    private volatile DataCallback dataCallback;
    private volatile CompletedCallback closedCallback;
    private boolean closed;

    AsyncSocket(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public void setClosedCallback(CompletedCallback callback) {
        closedCallback = callback;
    }

    public void close() {
        finish(null);
    }

    void startReading() {
        new Thread("AsyncSocket-reader") {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = socket.getInputStream();
                    int n;
                    // Each chunk is copied because buffer is reused by the next read.
                    while ((n = in.read(buffer)) > 0) {
                        DataCallback callback = dataCallback;
                        if (callback != null) {
                            callback.onDataAvailable(AsyncSocket.this, new DataBuffer(Arrays.copyOf(buffer, n)));
                        }
                    }
                    finish(null);
                } catch (IOException e) {
                    finish(e);
                }
            }
        }.start();
    }

    void write(final byte[] data, final CompletedCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    socket.getOutputStream().write(data);
                    socket.getOutputStream().flush();
                } catch (IOException e) {
                    error = e;
                }
                if (callback != null) {
                    report(callback, error);
                }
            }
        };
        try {
            // Tasks run one at a time in submission order; once finish has shut the executor down,
            // execute is rejected and the callback gets an error instead.
            writer.execute(task);
        } catch (RejectedExecutionException e) {
            if (callback != null) {
                report(callback, new IOException("socket closed"));
            }
        }
    }

    private void finish(Exception ex) {
        // The flag is set under the lock so concurrent callers cannot both close the socket and
        // report.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        // shutdown still lets queued writes run, but they fail once the socket is closed.
        writer.shutdown();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (closedCallback != null) {
            report(closedCallback, ex);
        }
    }

    /**
     * Every callback goes through here, so all of them run on the main thread.
     */
    static void report(final CompletedCallback callback, final Exception ex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(ex);
            }
        });
    }
}
