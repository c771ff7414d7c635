/*
 * Handles the HTTP reply that loads the black list. The loading view is shown on start. The body
 * is parsed as a DefaultBean whose list field holds a JSON array of users. That array either shows
 * the empty message or is bound to the activity's list view through a new UserListAdapter.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

class BlackListLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BlackListActivity activity;
	
	BlackListLoadCallback(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		// Hidden before any parsing, so it goes away even when the body fails to parse or the
		// status is not 200.
		activity.hideContentView();
		
		try {
			DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
		
			int status = bean.getStatus();
			if(status == 200){ 
				String list = bean.getList();
				
				List<User> users = JSON.parseArray(list, User.class);
				// An empty array shows the error view with its message; any other parsed result is
				// handed to a fresh adapter.
				if(users != null && users.size() == 0){
					activity.showErrorView("还没有添加黑名单");
				}else{
					activity.userAdapter = new UserListAdapter(activity, activity);
					activity.userAdapter.setUsers(users);
					activity.userListView.setAdapter(activity.userAdapter);
				}
			}
		} catch (JSONException e) {}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

}
