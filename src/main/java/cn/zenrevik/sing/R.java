package cn.zenrevik.sing;

public final class R {
}
