/*
 * Minimal contract: read the last error code and cancel work.
 */
package cn.zenrevik.sing.logic.service;

public interface NetworkService {

    int getLastError();

    void cancel();

}
