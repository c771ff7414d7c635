/*
 * Handles the reply to a work recommendation. The activity header is refreshed in every outcome. A
 * 200 status marks the selected work as status 1 and redraws the list, and other statuses or a
 * network failure show a message.
 */
package cn.zenrevik.sing.ui.activities.family;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class RecommendResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final HomeWorkAdapter owner;

	RecommendResponseHandler(HomeWorkAdapter homeWorkAdapter) {
			owner = homeWorkAdapter;
		}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		owner.activity.refreshHeader ();
		try {
			DefaultBean bean = JSON.parseObject (content, DefaultBean.class);
			if (bean.getStatus () == 200) {
				ToastUtils.showShortText ("推荐成功");
				// selectedPosition is read only when the reply arrives, so it must still point at
				// the recommended work.
				owner.works.get (owner.selectedPosition).setStatus (1);
				owner.notifyDataSetChanged ();
			}else {
				ToastUtils.showShortText (bean.getMsg ());
			}
		}
		catch (JSONException e) {
			// malformed responses are ignored
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		owner.activity.refreshHeader ();
		ToastUtils.showShortText ("请查看网络连接");

	}
}
