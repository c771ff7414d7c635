/*
 * Parses the datalist array of a prefixed response into SingerInfo objects.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.SingerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SingerListParser extends ResultParser<List<SingerInfo>> {
	public List<SingerInfo> parseSingers(String result) {
		// Empty input, or input of 8 characters or fewer, returns an empty list; longer input
		// returns whatever parseArray yields for datalist.
		if (!TextUtils.isEmpty(result) && result.length() > 8) {
			// the first 8 characters are a prefix before the JSON body
			JSONObject jd = JSON.parseObject(result.substring(8));
			return JSON.parseArray(jd.getString("datalist"), SingerInfo.class);
		}
		return new ArrayList<SingerInfo>();
	}

}
