package cn.zenrevik.sing.logic.service;

public class LiveSocketService {
}
