/*
 * Maps a status-200 fastjson response into an MTV. Counts and ids are copied as plain strings or
 * numbers. Text fields such as artist and title, and the path of each piclist entry, are
 * URL-decoded with UTF-8. Any other status, or empty input, returns null.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.MTV;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 功 能：MTV信息
 * 
 */
public class MtvParser extends ResultParser<MTV> {
	private String charset = "utf-8";

	public MTV parseMtv(String json) {
		MTV mtv = null;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jd = JSON.parseObject(json);
			int status = jd.getIntValue("status");
			if (status == 200) {
				mtv = new MTV();
				mtv.artist = getDecodedString(jd, "artist");
				mtv.comment = getString(jd, "commCnt");
				mtv.flower = getString(jd, "giftCnt");
				mtv.kid = getString(jd, "kid");
				mtv.uid = getString(jd, "uid");
				mtv.intro = getDecodedString(jd, "intro");
				mtv.userpic = getDecodedString(jd, "userpic");
				mtv.title = getDecodedString(jd, "title");
				mtv.type = getString(jd, "type");
				mtv.rid = getString(jd, "rid");
				mtv.fbadge = getDecodedString(jd, "fbadge");
				mtv.tm = jd.getLongValue("tm");
				mtv.fid = getString(jd, "fid");

				// A missing piclist gives null, which the loop condition checks before reading its
				// size.
				JSONArray pics = jd.getJSONArray("piclist");
				for (int i = 0; pics != null && i < pics.size(); i++) {
					mtv.picList.add(getDecodedString(pics.getJSONObject(i),
							"path"));
				}
				mtv.playCnt = jd.getIntValue("playCnt");
				mtv.transCnt = jd.getIntValue("transCnt");
				mtv.uname = getDecodedString(jd, "uname");
				
				mtv.hotlevel = jd.getIntValue("hotlevel");
			}
		}
		return mtv;
	}

	/**
	 * Returns an empty string only when the key is absent.
	 */
	private String getString(JSONObject jd, String key) {
		String rs = "";
		if (jd.containsKey(key))
			rs = jd.getString(key);
		return rs;
	}

	private String getDecodedString(JSONObject jd, String key) {
		String rs = "";
		try {
			if (jd.containsKey(key)) {
				// URLDecoder also turns plus signs into spaces, so a%20b+c decodes to a b c.
				rs = URLDecoder.decode(jd.getString(key), charset);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return rs;
	}
}
