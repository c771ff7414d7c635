/*
 * Result hook for RequestSender. onResult does nothing here, so callers override it to act. It
 * receives null when the request fails or never starts.
 */
package cn.zenrevik.sing.ui.manager;

import cn.zenrevik.sing.bean.DefaultBean;

/**
 * 请求结果回调，失败时传入 null
 */
public class RequestResultCallback {

    final RequestSender owner;

    public RequestResultCallback(RequestSender owner) {
        this.owner = owner;
    }

    public void onResult(DefaultBean bean) {
    }
}
