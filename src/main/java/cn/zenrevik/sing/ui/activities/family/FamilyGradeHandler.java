/*
 * Handles the family grade reply for a grade adapter. On a 200 status it marks tab 3 as loaded,
 * parses the grade page into the adapter and refreshes it. On any other status, or on failure, it
 * clears the tab's loaded flag, and a non-200 status also shows the server message.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FamilyGradePage;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class FamilyGradeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FamilyGradeAdapter	 owner;

	FamilyGradeHandler(FamilyGradeAdapter familyGradeAdapter) {
		owner = familyGradeAdapter;

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
			if (bean.getStatus() == 200) {
				owner.activity.setTabLoadedFlag(true, 3);
				// The msg field carries the page as a nested JSON string, so it is parsed a second
				// time.
				owner.gradePage = JSON.parseObject(bean.getMsg(), FamilyGradePage.class);
				owner.notifyDataSetChanged();
			}
			else {
				owner.activity.setTabLoadedFlag(false, 3);
				ToastUtils.showShortText(bean.getMsg());
			}
		}
		catch (JSONException e) {
			// malformed responses are ignored
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {

		owner.activity.setTabLoadedFlag(false, 3);
	}
}
