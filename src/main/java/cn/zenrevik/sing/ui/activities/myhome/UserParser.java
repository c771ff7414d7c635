/*
 * Turns a server response string into a User. The envelope is read as a DefaultBean, and on status
 * 200 its msg field is parsed again as a JSON object of profile fields. Nearly every text field
 * goes through getStringOrEmpty, so a missing or null key becomes an empty string. The result is
 * null for blank or non-object input, any non-200 status, or a JSON parse error.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class UserParser {

	public UserParser() {
	}
	
	public User parseUser(String jsonStr, boolean defaultBit32) {
		User user = null;
		try {
			// A quick check that the input starts with "{" keeps arrays and plain-text error
			// bodies out of the parser.
			if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("{")) {
				DefaultBean bean = JSON.parseObject(jsonStr, DefaultBean.class);
				if( bean.getStatus() == 200){
					JSONObject jobj = JSON.parseObject(bean.getMsg());
					
					user = new User();					
					user.state = getStringOrEmpty(jobj,"status");
					user.two_pic = getStringOrEmpty(jobj,"two_pic");
					// getLongValue and getIntValue give 0 when the key is absent, so a missing
					// regtm, source or fc reads as zero.
					user.regtm = jobj.getLongValue("regtm");
					user.richLevel = getStringOrEmpty(jobj,"richlevel");
					user.hotLevel = getStringOrEmpty(jobj,"hotlevel");
					user.uid = getStringOrEmpty(jobj,"id");
					user.familyrole = getStringOrEmpty(jobj, "familyrole");
					user.birthday = getStringOrEmpty(jobj, "birthday");
					user.familyId = getStringOrEmpty(jobj, "familyid");
					// Read directly rather than through getStringOrEmpty, so constellation can be
					// null where the other text fields cannot.
					user.constellation = jobj.getString("constellation");
					user.nickname = getStringOrEmpty(jobj, "nickname");
					user.source = jobj.getIntValue("source");
					user.resident_city = getStringOrEmpty(jobj, "address");
					user.name = getStringOrEmpty(jobj, "name");
					user.gender = getStringOrEmpty(jobj, "gender");
					user.fc = jobj.getLongValue("fc");
					user.signature = getStringOrEmpty(jobj, "signature");
					user.headUrl = getStringOrEmpty(jobj, "pic");
					user.FM_BADGE = getStringOrEmpty(jobj, "FM_BADGE");
					user.FM_ID = getStringOrEmpty(jobj, "FM_ID");
					user.FM_NAME = getStringOrEmpty(jobj, "FM_NAME");
					user.fanscot = getStringOrEmpty(jobj, "fanscot");
					user.attscot = getStringOrEmpty(jobj, "attscot");
					user.workscot = getStringOrEmpty(jobj, "workscot");
					user.provinceID = getStringOrEmpty(jobj, "FAMILYID");
				}
			}
		} catch (JSONException e) {
		}
		return user;
	}
	
	/**
	 * Returns "" when the object is null, the key is absent, or its value is JSON null. Otherwise
	 * it returns the value as a string.
	 */
	private String getStringOrEmpty(JSONObject jobj, String key) {
		String res = "";
		if (jobj != null && jobj.containsKey(key)) {
			res = jobj.getString(key);
			if (res == null) {
				res = "";
			}
		}
		return res;
	}

}
