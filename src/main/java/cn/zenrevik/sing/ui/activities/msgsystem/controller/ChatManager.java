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
     * 发送消息
     *
     * @param uid       用户id
     * @param nick      用户昵称
     * @param songName  歌曲名称
     * @param isSend    是否为发送给别人的
     */
    public void sendMessage(String uid, String nick, String songName, boolean isSend, final ChatCallBack callBack) {
        String url = KsingUrls.buildMessagePermissionUrl(uid, nick, songName, isSend);
        NetworkRequestUtil.getAsync(url, context, new ChatResponseHandler(this, callBack));
    }

    /**
     * 对于非粉丝的权限判断。
     */
    public void sendMessageAndCheck(String uid, String nick, String songName, boolean isSend, final ChatCallBack callBack) {
        String url = KsingUrls.buildBlackUrl(uid, nick, songName, isSend);
        // callBack must not be null. It can be called synchronously with null before this method
        // returns.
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
        /**
         * jsonParms may be null, either because the request could not be sent or because the
         * request failed in ChatResponseWithErrorHandler.
         */
        void callBackMsg(DefaultBean jsonParms);
    }

}
