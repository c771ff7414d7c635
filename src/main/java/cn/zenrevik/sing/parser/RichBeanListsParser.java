/*
 * Parses four RichBean rankings from the JSON object text in a response's msg field and returns
 * them as a list of lists.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.RichBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用财富排行.
 *
 */
public class RichBeanListsParser extends ResultParser<List<List<RichBean>>> {

  public List<List<RichBean>> parseRichLists(String json) {
    // Stays null unless the input is non-empty, msg is non-empty and status is 200.
    List<List<RichBean>> rbs = null;
    if (!TextUtils.isEmpty(json)) {
      JSONObject jd = JSON.parseObject(json);
      int status = jd.getIntValue("status");
      String jdstr = jd.getString("msg");
      if (!TextUtils.isEmpty(jdstr)) {
        if (status == 200) {
          JSONObject jdmsg = JSON.parseObject(jdstr);
          if (rbs == null) {
            rbs = new ArrayList<List<RichBean>>();
          }
          List<RichBean> lastweeklist = JSON.parseArray(jdmsg.getString("lastweeklist"), RichBean.class);
          List<RichBean> lastdaylist = JSON.parseArray(jdmsg.getString("lastdaylist"), RichBean.class);
          List<RichBean> lastmonthlist = JSON.parseArray(jdmsg.getString("lastmonthlist"), RichBean.class);
          List<RichBean> totallist = JSON.parseArray(jdmsg.getString("totallist"), RichBean.class);
          // Added as day, week, month, total, so callers read index 0 as lastdaylist and index 3
          // as totallist, whatever the parse order above.
          rbs.add(lastdaylist);
          rbs.add(lastweeklist);
          rbs.add(lastmonthlist);
          rbs.add(totallist);
        }
      }
    }
    return rbs;
  }
}
