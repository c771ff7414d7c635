/*
 * Parses the msg field of a status-200 fastjson response into Inform objects.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.Inform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InformListParser extends ResultParser<List<Inform>> {

	public List<Inform> parseInforms(String json) {
		// Stays an empty list for empty input or another status; on status 200 it is replaced by
		// whatever parseArray returns.
		List<Inform> informs = new ArrayList<Inform>();
		if (!TextUtils.isEmpty(json)) {
			JSONObject jd = JSON.parseObject(json);
			int status = jd.getIntValue("status");
			if (status == 200) {
				List<Inform> temp = JSON.parseArray(jd.getString("msg"),
						Inform.class);
				informs = temp;
			}
		}
		return informs;
	}
}
