/*
 * Reads a status-200 fastjson response whose msg field is JSON object text and parses that
 * object's ph array into RichBean objects.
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
public class RichBeanListParser extends ResultParser<List<RichBean>> {

  public List<RichBean> parseRichList(String json) {
    List<RichBean> rbs = null;
    if (!TextUtils.isEmpty(json)) {
      JSONObject jd = JSON.parseObject(json);
      int status = jd.getIntValue("status");
      if (status == 200) {
        JSONObject jdmsg = JSON.parseObject(jd.getString("msg"));
        rbs = JSON.parseArray(jdmsg.getString("ph"), RichBean.class);
      }
    }
    // Never returns null: empty input, another status or a null parse all yield an empty list.
    if (rbs == null) {
      rbs = new ArrayList<RichBean>();
    }
    return rbs;
  }
}
