/*
 * Reads a fastjson response whose msg field holds JSON object text; on status 200 it returns the
 * Family list parsed from that object's ph field, otherwise null.
 */
package cn.zenrevik.sing.parser;

import cn.zenrevik.sing.bean.Family;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功 能：家族信息
 * 
 */
public class FamilyListParser extends ResultParser<List<Family>> {

	public List<Family> parseFamilies(String json) {
		JSONObject jd = JSON.parseObject(json);
		List<Family> families = null;

		int status = jd.getIntValue("status");
		if (status == 200) {
			JSONObject fdata = JSON.parseObject(jd.getString("msg"));
			// The empty list is discarded at once; the result is whatever parseArray returns.
			if (families == null) {
				families = new ArrayList<Family>();
			}
			List<Family> temp = JSON.parseArray(fdata.getString("ph"),
					Family.class);
			families = temp;
		}
		return families;
	}
}
