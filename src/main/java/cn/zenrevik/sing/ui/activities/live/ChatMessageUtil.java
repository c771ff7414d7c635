/*
 * Builds and sends the line-based commands of the chat socket protocol, and turns incoming chat
 * text into JSON objects. The send methods format a query-string-like line of id, sig, t, channel,
 * type and content fields, end it with CRLF and hand the bytes to SocketSender with a null
 * callback. parseMessageToJson converts an indented key/value block format into nested
 * JSONObjects, and parseMicList pulls a JSON array out of a miclist= field. The two build methods
 * wrap URL-decoded channel and private messages in objects tagged by cmd. All members are static
 * and share no state.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.base.network.AsyncSocket;
import cn.zenrevik.base.network.SocketSender;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.bean.live.RoomChatChannelJoin;
import cn.zenrevik.sing.bean.live.RoomChatChannelLogin;
import cn.zenrevik.sing.bean.live.RoomInfo;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息辅助类
 */
public class ChatMessageUtil {

    /**
     * 发送进入聊天室消息
     *
     * @param id     消息ID
     * @param socket
     */
    public static void sendJoinMessage(int id, AsyncSocket socket, RoomInfo roomInfo) {
        // Join is sent only when the room's chat room has a channel; otherwise nothing goes out.
        // The content carries the chat id after "join:".
        if (roomInfo.getChatroom().getChannel() != null) {
            RoomChatChannelJoin join = roomInfo.getChatroom().getChannel().getJoin();
            String joinFormat = "id=%d&sig=%s&t=%s&channel=%s&type=0&content=join:%s\r\n";
            String joinInfo = String.format(joinFormat, id, join.getSig(),
                    roomInfo.getChatroom().getTm(), join.getId(), roomInfo.getChatid());
            // 日志中隐去签名
            Log.i("ChatUtil", "String.format(joinInfo):" + String.format(joinFormat, id, "***",
                    roomInfo.getChatroom().getTm(), join.getId(), roomInfo.getChatid()));
            // getBytes() here uses the platform default charset, while sendChatText and
            // sendChannelText force UTF-8.
            SocketSender.send(socket, joinInfo.getBytes(), null);
        }
    }

    /**
     * 发送登录聊天室消息
     *
     * @param id
     * @param socket
     * @param roomInfo
     */
    public static void sendLoginMessage(int id, AsyncSocket socket, RoomInfo roomInfo) {
        if (roomInfo != null) {
            // Only a null roomInfo is skipped; chatroom and channel are dereferenced directly, so
            // callers must pass a room whose chat channel is set.
            RoomChatChannelLogin login = roomInfo.getChatroom().getChannel().getLogin();
            // Login always targets channel 0, with content "login:<chatid>:<chatname>".
            String loginFormat = "id=%d&sig=%s&t=%s&channel=0&type=0&content=login:%s:%s\r\n";
            String loginInfo = String.format(loginFormat, id, login.getSig(),
                    roomInfo.getChatroom().getTm(), roomInfo.getChatid(), login.getChatname());
            // 日志中隐去签名
            Log.i("ChatUtil", "String.format(login):" + String.format(loginFormat, id, "***",
                    roomInfo.getChatroom().getTm(), roomInfo.getChatid(), login.getChatname()));
            SocketSender.send(socket, loginInfo.getBytes(), null);
        }
    }

    /**
     * 将消息（字符串）转换为JSON对象
     *
     * @param fandClubId  未使用
     * @param messageText 消息内容
     * @return 转换后的JSON对象
     */
    public static JSONObject parseMessageToJson(String fandClubId, String messageText) {
        String subMessage;
        ArrayList<String> messageList = new ArrayList<String>();
        Stack<JSONObject> stack = new Stack<JSONObject>();

        while (true) {
            // Splits the text into lines on "\n". Text after the last newline is dropped, and a
            // newline at index 0 stops the split. For example, "a=1\nb=2" yields only "a=1". A
            // "\r" before "\n" stays in the line.
            int index = messageText.indexOf("\n");
            if (index > 0) {
                subMessage = messageText.substring(0, index);
                messageList.add(subMessage);
                messageText = messageText.substring(index + "\n".length(), messageText.length());
            } else break;
        }

        JSONObject jsObjRes = new JSONObject();
        // The top of the stack is the object being filled. Its bottom is the result, so top-level
        // "key=value" lines land on it.
        stack.push(jsObjRes);

        boolean isArrayObj = false;
        String[] arr = null;
        int pos = 0;
        for (String str : messageList) {
            // Any line containing "}" pops the current object, even if it also holds other text.
            // It is checked before "{", so a line holding both only closes.
            if (str.contains("}")) {
                stack.pop();
            } else if (str.contains("{")) {
                JSONObject jsObj = new JSONObject();
                // A "{" at index 0 has no key, so nothing is pushed and later lines fill the
                // enclosing object.
                if (str.indexOf("{") > 0) {
                    String subStr;
                    // A header such as "users<uid|name>{" marks an array object. The key is the
                    // text before "<" and arr holds the column names between "<" and ">", here
                    // ["uid","name"].
                    if (str.contains("<") && str.contains(">")) {
                        isArrayObj = true;
                        subStr = str.substring(0, str.indexOf("<"));
                        arr = str.substring(str.indexOf("<") + 1, str.indexOf(">")).split("\\|");
                    } else {
                        subStr = str.substring(0, str.indexOf("{"));
                        isArrayObj = false;
                    }

                    try {
                        JSONObject parentObj = stack.peek();
                        JSONArray parentArr;
                        // Each child is stored inside a JSONArray under its key, and repeated keys
                        // append to the same array. So two "item{" blocks give item:[{...},{...}],
                        // and a single one still gives item:[{...}].
                        if (parentObj.has(subStr)) {
                            parentArr = parentObj.getJSONArray(subStr);
                        } else {
                            parentArr = new JSONArray();
                            parentObj.putOpt(subStr, parentArr);
                        }
                        parentArr.put(jsObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stack.push(jsObj);
                }
            } else {
                JSONObject obj = stack.peek();

                // A line with "=" past index 0 becomes a string property split at the first "=",
                // so "name=a=b" gives name -> "a=b". Such a line also ends array-row mode.
                pos = str.indexOf("=");
                if (pos > 0) {
                    try {
                        obj.put(str.substring(0, pos), str.substring(pos + 1, str.length()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isArrayObj = false;
                }
                // In array-row mode, a line without "=" is split on "|" and its values are matched
                // to the column names by position. Extra values are ignored. For example, columns
                // ["uid","name"] and the row "7|tom" give uid=7 and name=tom.
                if (isArrayObj) {
                    String[] keyArr = str.split("\\|");
                    for (int i = 0; i < arr.length; i++) {
                        if (i >= keyArr.length) break;
                        try {
                            obj.put(arr[i], keyArr[i]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsObjRes;
    }

    /**
     * 解析并返回麦序用户列表
     *
     * @param message
     * @return 麦序用户
     */
    public static List<LiveUser> parseMicList(String message) {
        List<LiveUser> micList = new ArrayList<LiveUser>();
        // The array is the text after the first "miclist=" up to and including the next "]". For
        // example, "x&miclist=[{...}]&y" gives "[{...}]". A parse failure returns the empty list.
        String subStr = message.split("miclist=")[1];
        String userListStr = subStr.substring(0, subStr.indexOf("]") + 1);
        if (!TextUtils.isEmpty(userListStr)) {
            try {
                micList = JSON.parseArray(userListStr, LiveUser.class);
            } catch (com.alibaba.fastjson.JSONException e) {
            }
        }
        return micList;
    }

    /**
     * 构建频道消息JSON对象，并解码
     *
     * @param tnAndValue     解码后作为 fn
     * @param fromChannelId  作为 fcid
     * @param replyChannelId "tn|内容" 或 "#|内容"
     */
    public static JSONObject buildChannelJson(String tnAndValue, String fromChannelId, String replyChannelId) {
        String value, tn;
        // A leading "#|" means there is no tn part. Otherwise the text before the first "|" is tn
        // and the rest is value, so "abc|hi%20x" gives tn "abc" and value "hi x". Without a "|"
        // past index 0, both are null.
        if (replyChannelId.indexOf("#|") == 0) { //没有tn部分
            value = replyChannelId.substring("#|".length(), replyChannelId.length());
            tn = null;
        } else {
            int index = replyChannelId.indexOf("|");
            if (index > 0) {
                tn = replyChannelId.substring(0, index);
                index += 1;
                value = replyChannelId.substring(index, replyChannelId.length());
            } else {
                value = tn = null;
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", "channel"); //类型
            obj.put("fcid", fromChannelId);
            // Null parts are stored as empty strings. The one-argument URLDecoder.decode uses the
            // platform default charset and turns "+" into a space.
            obj.put("value", URLDecoder.decode(value == null ? "" : value));
            obj.put("tn", URLDecoder.decode(tn == null ? "" : tn));
            obj.put("fn", URLDecoder.decode(tnAndValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 构建私信JSON对象，并解码
     *
     * @param to    解码后作为 fn
     * @param msg   作为 fcid
     * @param tnAndValue 私信内容，解码后作为 value
     */
    public static JSONObject buildPrivateMsgJson(String to, String msg, String tnAndValue) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("cmd", "primsg"); //类型
            // msg is stored as is under fcid, while to and tnAndValue are URL-decoded.
            msgJson.put("fcid", msg);
            msgJson.put("value", URLDecoder.decode(tnAndValue)); //私信内容
            msgJson.put("fn", URLDecoder.decode(to));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgJson;
    }

    /**
     * 发送聊天消息
     * @param id   消息ID
     * @param socket
     * @param uid  内容中冒号前的部分
     * @param msg  内容中冒号后的部分
     */
    public static void sendChatText(int id, AsyncSocket socket, String uid, String msg) {
        // Plain chat lines always use sig=0, t=0, channel 5 and type 2. The content is uid, a
        // colon and msg, appended as given.
        String chatStr = "id=%d&sig=0&t=0&channel=5&type=2&content=";
        chatStr = String.format(chatStr, id);

        StringBuilder sb = new StringBuilder(chatStr);
        sb.append(uid).append(":").append(msg).append("\r\n");
        try {
            byte[] data = sb.toString().getBytes("UTF-8");
            SocketSender.send(socket, data, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送频道聊天消息
     * @param id   消息ID
     * @param socket
     * @param uid  内容中冒号前的部分
     * @param userPhoto  内容中冒号后的部分
     * @param msg  频道
     */
    public static void sendChannelText(int id, AsyncSocket socket, String uid, String userPhoto, String msg) {
        // Channel lines send an empty sig, t=1 and type 1. The msg argument fills the channel
        // field, and the content is uid:userPhoto.
        String chatStr = "id=%d&sig=&t=1&channel=%s&type=1&content=";
        chatStr = String.format(chatStr, id, msg);
        StringBuilder sb = new StringBuilder(chatStr);
        sb.append(uid).append(":").append(userPhoto).append("\r\n");
        try {
            byte[] data = sb.toString().getBytes("UTF-8");
            SocketSender.send(socket, data, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
