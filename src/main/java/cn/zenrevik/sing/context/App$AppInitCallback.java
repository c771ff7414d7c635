package cn.zenrevik.sing.context;

/**
 * Single-method callback that reports successful app initialization.
 */
public interface App$AppInitCallback {
    void onSuccess();
}
