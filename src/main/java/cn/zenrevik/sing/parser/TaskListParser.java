/*
 * Parses a task response into TaskBean objects with fastjson. On status 200 it reads the array
 * from the top-level list key.
 */
package cn.zenrevik.sing.parser;

import cn.zenrevik.sing.bean.TaskBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TaskListParser extends ResultParser<List<TaskBean>> {

    public List<TaskBean> parse(String src) {
        List<TaskBean> list = null;
        JSONObject object = JSON.parseObject(src);
        int status = object.getIntValue("status");
        if (status == 200) {
            list = JSON.parseArray(object.getString("list"), TaskBean.class);
        }
        // A non-200 status or an absent list both end in an empty list, so the method never
        // returns null.
        if (list == null) {
            list = new ArrayList<TaskBean>();
        }
        return list;
    }

}
