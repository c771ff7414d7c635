/*
 * Parses a successful HTTP reply into a DefaultBean and passes it to the chat callback.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import org.apache.http.Header;

/**
 * 发送消息权限回调逻辑
 */
class ChatResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ChatManager chatManager;
    final ChatManager.ChatCallBack chatCallBack;

    ChatResponseHandler(ChatManager chatManager, ChatManager.ChatCallBack callBack) {
        this.chatManager = chatManager;
        this.chatCallBack = callBack;
    }

    /**
     * Only onSuccess is overridden, so a failed request, a body that is not a JSON object, or a
     * JSONException each end without calling chatCallBack.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        try {
            // 返回内容不一定是json对象，先判断再解析。
            if (UrlUtils.isJsonObject(json)) {
                DefaultBean jsonParms = JSON.parseObject(json, DefaultBean.class);
                chatCallBack.callBackMsg(jsonParms);
            }
        } catch (JSONException e) {

        }

    }
}
