/*
 * Holds two callbacks: one receives string data, the other receives exceptions.
 */
package cn.zenrevik.sing.logic.service;

public class CommonSocket {
    public interface OnDataRecieveListener {
        void onDataRecieve(String data);
    }

    public interface OnErrorListener {
        void onError(Exception e);
    }
}
