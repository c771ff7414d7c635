/*
 * Parses a recommend-more response with fastjson. When status is 200, the msg string is mapped
 * straight onto XiaoKuRecommendMore by field names.
 */
package cn.zenrevik.sing.parser;

import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class XiaoKuRecommendMoreParser extends ResultParser<XiaoKuRecommendMore> {
    public XiaoKuRecommendMore parse(String json) {
        XiaoKuRecommendMore result = null;
        if (UrlUtils.isJsonObject(json)) {
            JSONObject object = JSON.parseObject(json);
            int status = object.getIntValue("status");
            if (status == 200) {
                result = JSON.parseObject(object.getString("msg"),
                        XiaoKuRecommendMore.class);
            }
        }
        // Input that is not a JSON object, a non-200 status or an absent msg all give an empty
        // XiaoKuRecommendMore instead of null.
        if (result == null) {
            result = new XiaoKuRecommendMore();
        }
        return result;
    }
}
