/*
 * Turns a message-list JSON reply into MessageEntry objects for incoming messages. On status 200
 * it first builds a map from user id to a decoded nickname and picture, then builds one entry per
 * message and fills its name and icon from that map. Status 1002 shows the login_session_invalid
 * toast and logs the user out; any other status gives an empty list.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.content.Context;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MessageParser {
    /**
     * Rebuilt on each status-200 parse; holds [nick, pic] for each uid, both URL-decoded.
     */
    private Map<String, List<String>> userInfoMap;
    public MessageParser() {

    }

    public List<MessageEntry> parseMessageList(String json, Context context) {
        List<MessageEntry> requestResults = new ArrayList<MessageEntry>();
        try {
            JSONObject jsonObj = JSON.parseObject(json);
            int status = jsonObj.getIntValue("status");
            switch (status) {
                case 200:
                    JSONArray msgList = jsonObj.getJSONArray("msglist");
                    JSONArray userList = jsonObj.getJSONArray("userlist");
                    userInfoMap = new HashMap<String, List<String>>();
                    for (int i = 0;i<userList.size();i++) {
                        JSONObject user = userList.getJSONObject(i);
                        // Each userlist element is an object keyed by uid, so one element may hold
                        // several users.
                        Set<String> userKeys = user.keySet();
                        for (String key : userKeys) {
                            JSONObject userObject = user.getJSONObject(key);
                            List<String> userInfo= new ArrayList<String>();
                            userInfo.add(UrlUtils.urlDecode(userObject.getString("nick")));
                            userInfo.add(UrlUtils.urlDecode(userObject.getString("pic")));
                            userInfoMap.put(key, userInfo);
                        }

                    }
                    for (int i = 0; i < msgList.size(); i ++) {
                        MessageEntry mt = new MessageEntry();
                        JSONObject msgObject = msgList.getJSONObject(i);
                        String uid = msgObject.getString("uid");
                        String msgContent = msgObject.getString("content");
                        String decodeMsgContent = UrlUtils.urlDecode(msgContent);
                        mt.setContent(decodeMsgContent);
                        mt.setMessageStatus(1);
                        mt.setReaded(false);
                        mt.setComeMsg(true);
                        mt.setType(uid);
                        // A uid that is missing from userlist gives null here; the exception this
                        // causes is caught below, which stops parsing and returns only the entries
                        // built so far.
                        List<String> userInfo = userInfoMap.get(uid);
                        if (userInfo.size()==2) {
                            mt.setName(userInfo.get(0));
                            mt.setIcon(userInfo.get(1));
                        }

                        long i_time = 0L;
                        if(msgObject.containsKey("tm")){
                            i_time = msgObject.getLongValue("tm");
                        }

                        // A missing, zero or negative tm falls back to the current time in
                        // seconds, so timestamps are kept in seconds.
                        if(i_time<=0){
                            i_time = System.currentTimeMillis()/1000;
                        }
                        mt.setTimestamp(i_time);
                        // The id is the current millisecond count followed by the first 8
                        // characters of a random UUID, which are hex digits.
                        mt.setMsgId(System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8));
                        requestResults.add(mt);
                    }
                    break;
                case 1002:
                    ToastUtils.showShortRes(R.string.login_session_invalid);
                    UserSession.logout();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        // Any exception while parsing ends the work early, and the list collected so far is
        // returned, possibly empty.
        return requestResults;
    }


}
