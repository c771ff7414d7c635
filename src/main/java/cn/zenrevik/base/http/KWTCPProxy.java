/*
 * Runs each request on its own thread. fetch sends the GET, reads until the proxy closes the
 * connection and splits status from body. The result, or null on any failure, is posted to the
 * listener through a main-looper Handler. The singleton keeps no per-request state.
 */
package cn.zenrevik.base.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Fetches a URL through the app's TCP proxy (PROXY_HOST:PROXY_PORT) when the direct request
 * failed: one HTTP/1.0 GET with the absolute URL on a fresh connection, read to its end.
 */
public class KWTCPProxy {
    static final String PROXY_HOST = "tcpproxy.example";
    static final int PROXY_PORT = 80;
    private static final KWTCPProxy instance = new KWTCPProxy();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface KWTCPProxyResultListener {
        /**
         * Runs on the main thread; response is null when the proxy could not be reached or its
         * reply was not HTTP.
         */
        void onTCPProxyResult(ProxyResponse response);
    }

    public static KWTCPProxy getInstance() {
        return instance;
    }

    public void request(final String url, final KWTCPProxyResultListener listener) {
        new Thread("KWTCPProxy") {
            @Override
            public void run() {
                final ProxyResponse response = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTCPProxyResult(response);
                    }
                });
            }
        }.start();
    }

    /**
     * Same as request.
     */
    public void sendRequest(String url, KWTCPProxyResultListener listener) {
        request(url, listener);
    }

    private ProxyResponse fetch(String url) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(PROXY_HOST, PROXY_PORT), 15000);
            // Each read may block at most 30 s; a stall ends in the catch and gives null.
            socket.setSoTimeout(30000);
            String request = "GET " + url + " HTTP/1.0\r\nHost: " + URI.create(url).getHost()
                    + "\r\nConnection: close\r\n\r\n";
            socket.getOutputStream().write(request.getBytes("UTF-8"));
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // HTTP/1.0 with Connection: close means the body ends where the stream ends.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] reply = out.toByteArray();
            // ISO-8859-1 maps each byte to one char, so the index found below is also a byte
            // offset into reply.
            String head = new String(reply, "ISO-8859-1");
            int bodyStart = head.indexOf("\r\n\r\n");
            if (!head.startsWith("HTTP/") || bodyStart < 0) {
                return null;
            }
            ProxyResponse response = new ProxyResponse();
            // The status code is the second space-separated token; a status line without one
            // throws and yields null through the catch.
            response.success = head.split(" ", 3)[1].equals("200");
            // The body is everything after the blank line, and may be empty.
            response.data = new byte[reply.length - bodyStart - 4];
            System.arraycopy(reply, bodyStart + 4, response.data, 0, response.data.length);
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
