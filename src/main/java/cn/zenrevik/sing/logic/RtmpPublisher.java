/*
 * Holds a single lazily created wrapper around one DQRtmpPublish, which callers drive through
 * init, connect, AAC packet sends and close.
 */
package cn.zenrevik.sing.logic;

import cn.zenrevik.framework.log.Logger;

public class RtmpPublisher {
    private static RtmpPublisher instance = null;

    private DQRtmpPublish publisher = new DQRtmpPublish();

    private RtmpPublisher() {
    }

    public static RtmpPublisher getInstance() {
        if (instance == null) {
            instance = new RtmpPublisher();
        }
        return instance;
    }

    public void init() {
        publisher.init();
    }

    /**
     * Success is judged only by isConnected after the connect call; the URL itself is logged at
     * warn level.
     */
    public boolean connect(String url) {
        publisher.connect(url);

        Logger.warn("KuwoRTMPPublisher", url);

        boolean result = true;
        if (!publisher.isConnected()) {
            Logger.warn("KuwoRTMPPublisher", "isConnected: false");
            result = false;
        }

        return result;
    }

    public boolean isConnected() {
        return publisher.isConnected();
    }

    /**
     * Returns the underlying publisher's result unchanged.
     */
    public int sendAacPacket(byte[] buffer, int length, long timestamp) {
        return publisher.sendAACPacket(buffer, length, timestamp);
    }

    public void close() {
        publisher.close();
    }
}
