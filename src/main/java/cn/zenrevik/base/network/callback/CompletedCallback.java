/*
 * Reports a finished write or a closed socket, always on the main thread.
 */
package cn.zenrevik.base.network.callback;

public interface CompletedCallback {
    /**
     * ex is null on success, or for a socket closed cleanly (by either side).
     */
    void onCompleted(Exception ex);
}
