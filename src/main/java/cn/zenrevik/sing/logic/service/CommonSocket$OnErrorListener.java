package cn.zenrevik.sing.logic.service;

public interface CommonSocket$OnErrorListener {
    void onError(Exception e);
}
