package cn.zenrevik.sing.logic.service;

public interface CommonSocket$OnDataRecieveListener {
    void onDataRecieve(String data);
}
