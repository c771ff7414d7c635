/*
 * Parses the list field of a status-200 fastjson response into FriendLive objects.
 */
package cn.zenrevik.sing.parser;

import cn.zenrevik.sing.bean.songfriend.FriendLive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FriendLiveListParser extends ResultParser<List<FriendLive>> {

  public List<FriendLive> parseFriendLives(String json) {
    List<FriendLive> friendLives = null;
    // Input that is null or does not start with a brace returns null; any parsed object yields a
    // non-null list, empty when status is not 200.
    if (json != null && json.startsWith("{")) {
      JSONObject jd = JSON.parseObject(json);
      int status = jd.getIntValue("status");
      if (status == 200) {
        List<FriendLive> temp = JSON.parseArray(jd.getString("list"),
            FriendLive.class);
        friendLives = temp;
      }
      if (friendLives == null) {
        friendLives = new ArrayList<FriendLive>();
      }
    }
    
    return friendLives;
  }
}
