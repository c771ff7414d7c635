/*
 * Parses a successful reply the same way as ChatResponseHandler, and also turns a request failure
 * into a null callback, so the caller hears back when the request fails.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import org.apache.http.Header;

/**
 * 发送消息权限判断的回调逻辑
 */
class ChatResponseWithErrorHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ChatManager chatManager;
    final ChatManager.ChatCallBack chatCallBack;

    ChatResponseWithErrorHandler(ChatManager chatManager, ChatManager.ChatCallBack callBack) {
        this.chatManager = chatManager;
        this.chatCallBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        // A successful reply whose body is not a JSON object, or that throws while parsing, still
        // gets no callback; only onFailure sends null.
        try {
            // 返回内容不一定是json对象，先判断再解析。
            if (UrlUtils.isJsonObject(json)) {
                DefaultBean jsonParms = JSON.parseObject(json, DefaultBean.class);
                chatCallBack.callBackMsg(jsonParms);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
        //请求失败时回调null
        chatCallBack.callBackMsg(null);
    }
}
