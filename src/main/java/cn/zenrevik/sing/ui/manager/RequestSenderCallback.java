package cn.zenrevik.sing.ui.manager;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;

class RequestSenderCallback extends com.b.a.a.f {

    final RequestResultCallback callback;

    final RequestSender owner;

    RequestSenderCallback(RequestSender owner, RequestResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        DefaultBean bean = null;


        // Only a body starting with a brace is parsed. Otherwise no callback happens at all,
        // unlike the error path, which passes null.
        if (content != null && content.startsWith("{")) {
            bean = JSON.parseObject(content, DefaultBean.class);
            if (callback != null) {
                callback.onResult(bean);
            }

        }

    }

    @Override
    public void a(Throwable error, String content) {
        super.a(error, content);
        if (callback != null) {
            callback.onResult(null);
        }

    }
}
