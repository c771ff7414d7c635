/*
 * Loads the second-level ranking list of works. It shows a loading view when the request starts.
 * On success the DefaultBean's msg field holds JSON text whose ph entry is the works array. A
 * non-200 status or an empty array shows an error view; otherwise a new RankSecondWorkAdapter is
 * attached and hideContentView is called. On failure it calls showContentView.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.RankSecondWork;
import cn.zenrevik.sing.ui.adapter.RankSecondWorkAdapter;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 二级排行榜 - 作品回调
 */
class RankWorkCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final RankSecondWorkActivity activity;
	
	RankWorkCallback(RankSecondWorkActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		super.onSuccess(statusCode, result);
		// An empty body makes no view change after showLoadingView.
		if (!TextUtils.isEmpty(result)) {
			DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
			if (bean.getStatus() != 200) {
				activity.showErrorView("服务错误");
				ToastUtils.show(bean.getMsg());
			} else {
				// The payload is nested: msg is itself JSON text and is parsed a second time.
				JSONObject object = JSON.parseObject(bean.getMsg());
				activity.works = JSON.parseArray(object.getString("ph"),
						RankSecondWork.class);
				// A null or empty works array shows the no-data message instead of an adapter.
				if (null == activity.works || activity.works.size() == 0) {
					activity.showErrorView("暂无数据");
				} else {
					activity.workAdapter = new RankSecondWorkAdapter(
							activity, activity.works);
					activity.listView.setAdapter(activity.workAdapter);
					
					activity.hideContentView();
				}
			}
		}
	}


	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showContentView();
	}
	
	
}
