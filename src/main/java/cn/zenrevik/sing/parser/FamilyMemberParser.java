/*
 * Turns a response with status and ulist fields into FamilyMemberManage objects, copying five
 * string fields per entry; a non-200 status shows the response's msg as a short toast.
 */
package cn.zenrevik.sing.parser;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族成员管理
 * 
 */
public class FamilyMemberParser {

	public static List<FamilyMemberManage> parseFamilyMembers(String str) {

		List<FamilyMemberManage> mList = new ArrayList<FamilyMemberManage>();
		// Never returns null: empty input, a non-200 status or a JSON error all yield the list
		// built so far, which may be empty.
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");
				if (status == 200) {
					FamilyMemberManage member = null;
					JSONArray jsonArray = json.getJSONArray("ulist");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						member = new FamilyMemberManage();
						JSONObject object = jsonArray.getJSONObject(i);
						// optString gives an empty string for a missing key, so absent fields
						// never fail the parse.
						member.setNickName(object.optString("nickName"));
						member.setHotLevel(object.optString("hotLevel"));
						member.setUid(object.optString("uid"));
						member.setPic(object.optString("pic"));
						member.setRichLevel(object.optString("richLevel"));
						mList.add(member);
					}

				} else {
					ToastUtils.showShortText(json.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mList;
	}
}
