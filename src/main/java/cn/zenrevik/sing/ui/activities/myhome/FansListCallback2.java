/*
 * Handles the server response for the fans ranking of FansPankSecond. Page 1 replaces the adapter
 * contents and re-attaches the adapter, and later pages append. When the user is logged in, a full
 * page turns on load-more. The same response also carries the user's own ranking entry, which is
 * shown once if the activity has no user info yet. On failure the refresh indicator stops and the
 * content view is shown again.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class FansListCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FansPankSecond activity;

	FansListCallback2(FansPankSecond activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// The loading view and refresh indicator are cleared before parsing, so they end even when
		// the payload turns out to be malformed.
		activity.hideContentView();
		activity.onRefreshComplete();
		try {
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
			if (bean.getStatus() == 200) {
				List<FansBean> list = null;
				JSONObject jobj = JSON.parseObject(bean.getMsg());
				if (activity.hasLogin) {
					list = JSON.parseArray(jobj.getString("ph"), FansBean.class);
					// A page as long as pageSize implies more may exist. With pageSize 20, a page
					// of 20 rows enables load-more and a page of 12 disables it.
					if(list != null && list.size() >= activity.pageSize){
						activity.setLoadMoreEnabled(true);
					}else{
						activity.setLoadMoreEnabled(false);
					}
					FansBean fansBean = JSON.parseObject(jobj.getString("myph"), FansBean.class);
					if (!activity.hasUserInfo) {
						activity.showFanInfo(fansBean);
					}
				} else {
					activity.hideTopTip();
					list = JSON.parseArray(jobj.getString("ph"), FansBean.class);

				}
				// Page 1 clears and refills the list and re-attaches the adapter so the view
				// starts over. Other pages append to the existing list.
				if (activity.page == 1) {
					activity.fansAdapter.clear();
					activity.fansAdapter.addFans(list);
					activity.listView.setAdapter(activity.fansAdapter);
				} else {
					activity.fansAdapter.addFans(list);
				}
			} else {
				ToastUtils.showShortText(bean.getMsg());
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.onRefreshComplete();
		activity.showContentView();
	}

	@Override
	public void onStart() {
		// Only the first page shows the full loading view. Load-more requests keep the list on
		// screen.
		if (activity.page == 1) {
			activity.showLoadingView();
		}
	}
}
