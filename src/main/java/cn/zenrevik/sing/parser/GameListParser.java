/*
 * Parses the list field of a status-200 fastjson response into GameBean objects.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.GameBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameListParser extends ResultParser<List<GameBean>> {

  public List<GameBean> parseGames(String json) {
    List<GameBean> games = null;
    if (!TextUtils.isEmpty(json)) {
      JSONObject jd = JSON.parseObject(json);
      int status = jd.getIntValue("status");
      if (status == 200) {
        List<GameBean> temp = JSON.parseArray(jd.getString("list"), GameBean.class);
        games = temp;
      }
    }
    // Never returns null: empty input, a non-200 status or a null parse result all end as an empty
    // list.
    if (games == null) {
      games = new ArrayList<GameBean>();
    }
    return games;
  }
}
