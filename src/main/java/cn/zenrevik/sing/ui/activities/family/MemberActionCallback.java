/*
 * Handles the reply to an agree or refuse request on a membership application. Both outcomes
 * reload the activity. A 200 status also updates the member count and removes the selected row,
 * and a network failure shows a connection message.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class MemberActionCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final MemberManageAdapter owner;
	final int position;

	MemberActionCallback(MemberManageAdapter memberManageAdapter, int position) {
		 owner = memberManageAdapter;
		 this.position = position;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		owner.activity.reload ();
		try {
			DefaultBean bean = JSON.parseObject (content, DefaultBean.class);
			ToastUtils.showShortText (bean.getMsg ());
			if (bean.getStatus () == 200) {
				// The position field holds the action code passed to performAction, 1 for agree
				// and 0 for refuse, so only an agreed application raises the count.
				owner.activity.memberCount += position;
				owner.removeMemberAt (owner.selectedPosition);
				owner.notifyDataSetChanged ();
			}
		}
		catch (JSONException e) {
			// malformed responses are ignored
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		owner.activity.reload ();
		ToastUtils.showShortText ("请查看网络连接");

	}
}
