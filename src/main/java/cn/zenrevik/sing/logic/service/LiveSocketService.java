/*
 * Declares the callback a live-room client implements: one method receives error status fields,
 * and one each receives chat and channel messages, all as strings.
 */
package cn.zenrevik.sing.logic.service;

public class LiveSocketService {
    public interface OnLiveDataRecieveListener {
        void onError(String url, String statusCode, String statusMessage, String statusLevel, String statusCause, String msgId);

        void onChatMessageRecieve(String userId, String nickName, String msg, String commond, String gift, String isSuper);

        void onChannelMessageRecieve(String msgType, String msgBody, String msgKey, String msgValue, String hasLock);
    }
}
