/*
 * Builds a FamilyRank from a response whose msg object holds three ranking arrays, daylastlist,
 * totallist and weeklist. The private helper maps each array field by field into Family objects. A
 * non-200 status leaves the rank's lists unset and shows the msg text as a short toast.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.bean.FamilyRank;
import cn.zenrevik.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析家族排行榜
 * 
 */
public class FamilyRankParser {

	/**
	 * Always returns a new FamilyRank; only the JSONObject constructor can throw, since the later
	 * reads use opt methods.
	 */
	public static FamilyRank parseFamilyRank(String str) throws JSONException {
		FamilyRank familyRank = new FamilyRank();
		if (!TextUtils.isEmpty(str)) {
			JSONObject json = new JSONObject(str);
			// optInt gives 0 when status is missing, which takes the toast branch.
			int status = json.optInt("status");
			if (status == 200) {
				JSONObject msg = json.optJSONObject("msg");

				familyRank.setDaylastlist(parseFamilyList(msg, "daylastlist"));
				familyRank.setTotallist(parseFamilyList(msg, "totallist"));
				familyRank.setWeeklist(parseFamilyList(msg, "weeklist"));

			} else {
				ToastUtils.showShortText(json.optString("msg"));
			}
		}
		return familyRank;
	}

	private static List<Family> parseFamilyList(JSONObject json, String key) {
		// A missing key gives a null array and so an empty list, never null.
		JSONArray weekTopList = json.optJSONArray(key);
		List<Family> familyList = new ArrayList<Family>();
		if (weekTopList != null) {
			int weekTopListSize = weekTopList.length();
			for (int i = 0; i < weekTopListSize; i++) {
				JSONObject item = weekTopList.optJSONObject(i);
				Family family = new Family();
				// Each field is copied as a string; optString gives an empty string for absent
				// keys.
				family.setFid(item.optString("fid"));

				family.setFbadge(item.optString("fbadge"));
				family.setFcreate_tm(item.optString("fcreate_tm"));
				family.setFhotcost(item.optString("fhotcost"));
				family.setFlevel(item.optString("flevel"));
				family.setFname(item.optString("fname"));
				family.setFpic(item.optString("fpic"));
				family.setFsort(item.optString("fsort"));
				family.setFmembers(item.optString("fmembers"));
				family.setFwealthcount(item.optString("fwealthcount"));
				family.setFworks(item.optString("fworks"));
				family.setLeave(item.optString("leave"));

				family.setNextnick(item.optString("nextnick"));
				family.setNick(item.optString("nick"));
				family.setPh(item.optString("ph"));

				familyList.add(family);
			}

		}
		return familyList;
	}

}
