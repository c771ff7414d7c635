/*
 * Parses message lists from fastjson responses in two ways. One is a direct bean mapping of the
 * list field. The other is a field-by-field mapping that also updates the family id held by
 * UserSession as it reads each entry. Both return a non-null list on every path, and the private
 * helpers turn absent keys into 0 or an empty string.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析消息列表
 * 
 */
public class MsgListParser extends ResultParser<List<MsgListBean>> {

	public List<MsgListBean> parseMsgList(String json) {
		List<MsgListBean> msgBeans = null;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jd = JSON.parseObject(json);
			int status = jd.getIntValue("status");
			if (status == 200) {
				List<MsgListBean> temp = JSON.parseArray(jd.getString("list"),
						MsgListBean.class);
				msgBeans = temp;
			}
		}
		if (msgBeans == null) {
			msgBeans = new ArrayList<MsgListBean>();
		}
		return msgBeans;
	}

	public List<MsgListBean> parseMsgListWithActions(String json) {
		List<MsgListBean> msgBeans = new ArrayList<MsgListBean>();
		if (!TextUtils.isEmpty(json)) {
			// Text that is not a JSON object returns the empty list before any parsing.
			if (!json.startsWith("{"))
				return msgBeans;
			JSONObject jd = JSON.parseObject(json);
			int status = jd.getIntValue("status");
			if (status == 200) {
				JSONArray result = JSON.parseArray(jd.getString("list"));
				if (result != null)
					for (int i = 0; i < result.size(); i++) {
						MsgListBean temp = new MsgListBean();
						JSONObject item = result.getJSONObject(i);
						int type = item.getIntValue("type");
						String fid = getStringOrEmpty(item, "fid");

						temp.setType(type);
						int transType = item.getIntValue("transtype");
						// Session updates run in list order, so the last matching entry wins: a
						// type 1 entry with fid a followed by a type 6 entry with transtype 0
						// leaves the family info cleared.
						if (type == 1 || type == 2 || type == 4) {
							UserSession.setFamilyId(fid);
						}
						if (type == 6) {
							if (transType == 1) {
								UserSession.setFamilyId(fid);
							} else {
								UserSession.clearFamilyInfo();
							}
						}
						
						if (type == 11) {
							temp.setWid(getStringOrEmpty(item, "fkb"));
						}
						temp.setNum(getIntOrZero(item, "num"));
						// Type 10 entries take uid, URL-decoded content and avatar from their own
						// fields; other types use fid as uid and reason as content.
						if (type==10) {
							temp.setUid(getStringOrEmpty(item, "uid"));
						}else {
							temp.setUid(fid);
						}
						temp.setTm(item.getLongValue("tm"));
						temp.setWname(getStringOrEmpty(item, "fname"));
						if (type==10) {
							temp.setContent(UrlUtils.urlDecode(getStringOrEmpty(
									item, "content")));
							temp.setAvatar(getStringOrEmpty(
									item, "avatar"));
						}else {
							temp.setContent(getStringOrEmpty(item, "reason"));
						}
						temp.setLevel(transType);

						// Type 11 entries take their source id from fbk; all others use id.
						String mid = item.getString("id");
						if (type == 11)
							temp.setSourceId(item.getString("fbk"));
						else
							temp.setSourceId(mid);
						temp.setNick(item.getString("nick"));
						msgBeans.add(temp);
					}
			}
		}
		return msgBeans;
	}

	private int getIntOrZero(JSONObject jd, String key) {
		int value = 0;
		if (jd != null && jd.containsKey(key))
			value = jd.getIntValue(key);
		return value;
	}

	private String getStringOrEmpty(JSONObject jd, String key) {
		String value = "";
		if (jd != null && jd.containsKey(key))
			value = jd.getString(key);
		// A key present with a null value also becomes an empty string.
		if (value == null)
			value = "";
		return value;
	}

}
