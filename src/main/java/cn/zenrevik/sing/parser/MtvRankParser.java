/*
 * Turns a ranking response into four MTV lists. The msg field holds a JSON string that is parsed a
 * second time before the lists are read from it.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.MTV;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MtvRankParser extends ResultParser<List<List<MTV>>> {

    /**
     * Returns null when src is empty, msg is empty, or status is not 200. Otherwise it returns a
     * list of exactly four entries.
     */
    public List<List<MTV>> parse(String src) {
        List<List<MTV>> list = null;
        if (!TextUtils.isEmpty(src)) {
            JSONObject object = JSON.parseObject(src);
            int rs = object.getIntValue("status");
            String msg = object.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                object = JSON.parseObject(msg);
                if (rs == 200) {
                    if (list == null) {
                        list = new ArrayList<List<MTV>>();
                    }
                    List<MTV> lastweeklist = null;
                    List<MTV> lastdaylist = null;
                    List<MTV> lastmonthlist = null;
                    List<MTV> totallist = null;
                    lastweeklist = JSON.parseArray( object.getString("lastweeklist"), MTV.class);
                    lastdaylist = JSON.parseArray(  object.getString("lastdaylist"), MTV.class);
                    lastmonthlist = JSON.parseArray( object.getString("lastmonthlist"), MTV.class);
                    totallist = JSON.parseArray( object.getString("totallist"), MTV.class);
                    // Callers get the lists by position: 0 day, 1 week, 2 month, 3 total. The add
                    // order differs from the parse order above.
                    list.add(lastdaylist);
                    list.add(lastweeklist);
                    list.add(lastmonthlist);
                    list.add(totallist);
                }
            }
        }

        return list;
    }
}
