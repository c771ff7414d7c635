/*
 * Sends the message-permission and blacklist requests as asynchronous GETs built from uid and sid,
 * and hands each reply to a ChatCallBack through a response handler.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.content.Context;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class ChatManager {
    private Context context;

    public ChatManager(Context context) {
        this.context = context;
    }

    /**
     * 设置或取消消息权限
     *
     * @param uid       用户id
     * @param sid       用户sid
     * @param type      权限类型
     * @param enable    true 设置权限，false 取消权限
     */
    public void setMessagePermission(String uid, String sid, String type, boolean enable, final ChatCallBack callBack) {
        String url = KsingUrls.buildMessagePermissionUrl(uid, sid, type, enable);
        // The return value of getAsync is not checked here, so a request that cannot be sent
        // produces no callback.
        NetworkRequestUtil.getAsync(url, context, new ChatResponseHandler(this, callBack));
    }

    /**
     * 把目标用户加入黑名单，或从黑名单移除。
     */
    public void setBlacklisted(String uid, String sid, String targetUid, boolean add, final ChatCallBack callBack) {
        String url = KsingUrls.buildBlackUrl(uid, sid, targetUid, add);
        // The error-aware handler reports a failed request as null, and the check below covers a
        // request that was never sent, so the caller gets null in both cases.
        boolean getAsyncSuccess = NetworkRequestUtil.getAsync(url, context, new ChatResponseWithErrorHandler(this, callBack));

        //请求无法发出时直接回调null。
        if (!getAsyncSuccess) {
            callBack.callBackMsg(null);
        }
    }

    /**
     * 消息发送权限回调接口
     */
    public interface ChatCallBack {
        void callBackMsg(DefaultBean jsonParms);
    }

}
