/*
 * Adapts an HTTP response into a DefaultBean for a RequestResultCallback. A failure delivers null,
 * and a success body that passes the check below is parsed and delivered.
 */
package cn.zenrevik.sing.ui.manager;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

class RequestSenderCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final RequestResultCallback callback;

    final RequestSender owner;

    RequestSenderCallback(RequestSender owner, RequestResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        DefaultBean bean = null;


        // A success body that is null or does not start with "{" produces no callback at all. For
        // example, a body with whitespace before "{" is skipped.
        if (content != null && content.startsWith("{")) {
            bean = JSON.parseObject(content, DefaultBean.class);
            if (callback != null) {
                callback.onResult(bean);
            }

        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (callback != null) {
            callback.onResult(null);
        }

    }
}
